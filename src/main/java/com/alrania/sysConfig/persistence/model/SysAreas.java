/*
 * Administrative area node stored with its parent link and order, plus two fields that are not
 * table columns.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.List;

import lombok.Data;

/**
 * 行政区域
 */
@Data
public class SysAreas {

    @TableId("ID_")
    private String id;

    private String parentId;

    private String name;

    private Integer sn;

    /**
     * The count of direct children.
     */
    private Integer hasChildren;

    /**
     * For a child of a top-level area, this is the parent's id and its own id joined by a dot.
     */
    private String fullId;

    private String levelCode;

    @TableField(exist = false)
    private List<String> levels;

    @TableField(exist = false)
    private List<SysAreas> children;
}
