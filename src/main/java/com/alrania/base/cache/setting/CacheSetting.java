/*
 * Holds no settings; buildDefault returns a new instance whatever name it is given.
 */
package com.alrania.base.cache.setting;

/**
 * 缓存设置：缓存只以字符串存放在Redis中，暂无其它设置
 */
public class CacheSetting {

    public static CacheSetting buildDefault(String name) {
        return new CacheSetting();
    }
}
