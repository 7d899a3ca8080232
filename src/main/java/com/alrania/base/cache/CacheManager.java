/*
 * Hands out ICache views over the Redis string store, and each view puts its cache name in front
 * of every key so that caches with different names stay apart.
 */
package com.alrania.base.cache;

import com.alrania.base.cache.setting.CacheSetting;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 缓存管理，缓存以字符串存放在Redis中，键以缓存名称开头
 */
@Component
public class CacheManager {

    @Resource
    StringRedisTemplate stringRedisTemplate;

    public ICache getCache(String name, CacheSetting setting) {
        return new ICache() {
            @Override
            public void put(String key, Object value) {
                // String.valueOf stores other values as their toString text and null as "null", so
                // get returns a String, not the object that was put.
                stringRedisTemplate.opsForValue().set(name + key, String.valueOf(value));
            }

            @Override
            public Object get(String key) {
                return stringRedisTemplate.opsForValue().get(name + key);
            }

            @Override
            public void evict(String key) {
                stringRedisTemplate.delete(name + key);
            }

            @Override
            public void delLike(String prefix) {
                // keys lists every key that starts with name plus prefix, and delete then removes
                // all of them.
                stringRedisTemplate.delete(stringRedisTemplate.keys(name + prefix + "*"));
            }
        };
    }
}
