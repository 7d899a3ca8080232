package com.alrania.base.cache;

/**
 * 缓存操作接口
 */
public interface ICache {

    void put(String key, Object value);

    Object get(String key);

    void evict(String key);

    /**
     * Removes every key that starts with the given prefix.
     */
    void delLike(String prefix);
}
