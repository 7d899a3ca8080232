/*
 * Gives callers the tenant id of the current login.
 */
package com.alrania.base.context;

/**
 * 当前登录上下文，由登录模块提供实现
 */
public interface BaseContext {

    String getCurrentTenantId();
}
