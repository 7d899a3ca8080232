package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.PortalAppParam;

import java.util.List;

/**
 * 应用中打开应用的参数设置 处理接口
 */
public interface PortalAppParamManager extends BaseManager<PortalAppParam> {

    /**
     * @description: 查看指定应用下是否存在参数设置
     * @param appId
     * @return: boolean
     */
    boolean  existsByAppId(String appId);

    /**
     * @description: 根据应用ID获取应用参数设置
     * @param appId
     * @return: {@link List<PortalAppParam>}
     */
    List<PortalAppParam> getbyAppId(String appId);
}
