package com.alrania.base.cache.setting;

/**
 * 缓存设置
 */
public class CacheSetting {

    private final String name;

    private CacheSetting(String name) {
        this.name = name;
    }

    public static CacheSetting buildDefault(String name) {
        return new CacheSetting(name);
    }
}
