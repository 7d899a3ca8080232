/*
 * Stand-in for the sign-in context, which is not rebuilt here: the current tenant is the setting
 * sysConfig.tenantId (empty by default), read at each call. On the classpath of the tests and
 * the example only.
 */
package com.alrania.base.context;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SettingBaseContext implements BaseContext {

    @Resource
    Environment environment;

    @Override
    public String getCurrentTenantId() {
        return environment.getProperty("sysConfig.tenantId", "");
    }
}
