/*
 * Category node that is looked up by its key.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * 分类（树节点）
 */
@Data
public class SysType {

    @TableId("ID_")
    private String id;

    private String key;
}
