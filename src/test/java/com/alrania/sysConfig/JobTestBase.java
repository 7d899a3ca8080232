/*
 * Gives job tests one Spring context, empties the listed tables and the sys: cache keys before
 * each test, and sets the current tenant through a system property that is cleared afterwards.
 */
package com.alrania.sysConfig;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the jobs through the project's own Spring context, on empty tables and an empty cache.
 */
@SpringBootTest(classes = SysConfigConfiguration.class)
public abstract class JobTestBase {

    @Resource
    protected JdbcTemplate jdbc;
    @Resource
    protected StringRedisTemplate redis;

    @BeforeEach
    void clean() {
        for (String table : new String[] {"sys_actuator", "sys_areas", "sys_app_menu", "sys_type", "portal_sys_dictionary",
                "portal_sys_dictionary_detail", "portal_sys_dictionary_cascade"}) {
            jdbc.update("delete from " + table);
        }
        // Only keys under the sys: prefix are removed; other cache entries survive between tests.
        redis.delete(redis.keys("sys:*"));
    }

    @AfterEach
    void signOut() {
        // Without this, one test's tenant would leak into the next; cleared, it falls back to
        // empty.
        System.clearProperty("sysConfig.tenantId");
    }

    protected void signIn(String tenantId) {
        // System properties are part of the Spring Environment, so getCurrentTenantId sees this
        // value on its next call.
        System.setProperty("sysConfig.tenantId", tenantId);
    }
}
