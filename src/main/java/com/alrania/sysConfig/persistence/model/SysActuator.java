/*
 * Task executor row holding a name, IP, execution path, order number and flag.
 */
package com.alrania.sysConfig.persistence.model;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * 任务执行器
 */
@Data
public class SysActuator {

    @TableId("ID_")
    private String id;

    private String actuatorName;

    private String actuatorIp;

    private String executionPath;

    /**
     * Numbered from 1 on save, as the tests show.
     */
    private Integer sn;

    private Integer flag;
}
