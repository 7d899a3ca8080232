/*
 * Dictionary header row; its details travel with it but are not a column of the table.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.List;

import lombok.Data;

/**
 * 系统数据字典
 */
@Data
@TableName("portal_sys_dictionary")
public class SysDictionary {

    @TableId("ID_")
    private String id;

    private String code;

    private String name;

    private String treeId;

    /**
     * In the tests, kind 1 goes with system dictionaries that have no tenant and kind 2 with a
     * tenant's own.
     */
    private Integer kindId;

    private String tenantId;

    private Integer sn;

    /**
     * 0 marks a draft and 1 marks an enabled dictionary.
     */
    private Integer flag;

    @TableField(exist = false)
    private List<SysDictionaryDetail> details;
}
