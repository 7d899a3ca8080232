/*
 * Links a detail to a detail of a lower dictionary, and these links make up cascades.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 级联字典
 */
@Data
@TableName("portal_sys_dictionary_cascade")
public class SysDictionaryCascade {

    @TableId("ID_")
    private String id;

    private String detailId;

    /**
     * The dictionary that the linked lower detail belongs to.
     */
    private String lowerDicId;

    private String lowerDetailId;
}
