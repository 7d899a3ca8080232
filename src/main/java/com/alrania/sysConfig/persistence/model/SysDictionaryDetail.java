/*
 * One value of a dictionary together with its display name and its order.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 系统字典明细
 */
@Data
@TableName("portal_sys_dictionary_detail")
public class SysDictionaryDetail {

    @TableId("ID_")
    private String id;

    private String dictionaryId;

    private String name;

    private String value;

    private Integer sn;

    /**
     * In the tests, details saved with flag 0 are left out of queries by code.
     */
    private Integer flag;
}
