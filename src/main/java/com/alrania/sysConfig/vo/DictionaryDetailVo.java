/*
 * Holds one dictionary member's name, value and sort order, with its parent dictionary's id, name,
 * code and sequence, plus nested lower-level entries.
 */
package com.alrania.sysConfig.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Map;

@Data
@ApiModel(value="SysDictionaryDetail Vo对象", description="系统字典详情级联信息表")
public class DictionaryDetailVo {

    private static final long serialVersionUID = 1L;

    /**
     * 字典值_ID
     */
    @ApiModelProperty(value = "字典值_ID")
    private String id;

    /**
     * 字典_ID【外键】
     */
    @ApiModelProperty(value = "字典_ID【外键】")
    private String dictionaryId;

    /**
     * 字典_名称
     */
    @ApiModelProperty(value = "字典_名称")
    private String dictionaryName;

    /**
     * 字典_编码
     */
    @ApiModelProperty(value = "字典_编码")
    private String dictionaryCode;

    /**
     * 字典_序号
     */
    @ApiModelProperty(value = "字典_序号")
    private Integer dictionarySn;

    /**
     * 成员名称
     */
    @ApiModelProperty(value = "成员名称")
    private String name;

    /**
     * 成员数据值
     */
    @ApiModelProperty(value = "成员数据值")
    private String value;

    /**
     * 排序号
     */
    @ApiModelProperty(value = "排序号")
    private Integer sequence;

    /**
     * Raw Map with no key or value types, so entries read back must be cast by the caller.
     */
    @ApiModelProperty(value = "下级字典")
    private Map lowerDic;
}
