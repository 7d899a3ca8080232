/*
 * One import row; every field is a String because the reader fills fields with text.
 */
package com.alrania.sysConfig.vo;

import lombok.Data;

/**
 * 字典导入行，字段顺序即Excel列顺序
 */
@Data
public class DataDictExcelVo {

    private String typeCode;

    private String name;

    private String key;

    private String sn;
}
