/*
 * App menu row that holds only its ID_ column.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * APP菜单
 */
@Data
public class SysAppMenu {

    @TableId("ID_")
    private String id;
}
