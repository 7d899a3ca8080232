/*
 * Status values of base records, each tied to the integer kept in a flag column.
 */
package com.alrania.sysConfig.enums;

/**
 * 基础信息状态
 */
public enum BaseInfoStatus {

    /**
     * 草稿
     */
    DRAFT(0);

    private final Integer id;

    BaseInfoStatus(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Gives false for null, because equals is called on DRAFT's id.
     */
    public static boolean isDraft(Integer flag) {
        return DRAFT.id.equals(flag);
    }
}
