/*
 * Value and display text pair returned by lookups by code.
 */
package com.alrania.sysConfig.persistence.param;

import lombok.Data;

/**
 * 字典项（值与文本）
 */
@Data
public class DictModel {

    private String value;

    private String text;
}
