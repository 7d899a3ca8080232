package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.AppTagsRelation;

import java.util.List;
import java.util.Set;

/**
 * 应用标记关联 处理接口
 */
public interface AppTagsRelationManager extends BaseManager<AppTagsRelation> {

    /**
     * @description: 保存应用、标记关联
     * @param appId
     * @param tagIds
     */
    void saveAppTags(String appId, String tagIds);

    /**
     * @description: 根据应用ID获取该应用相关的标记
     * @param appId
     * @return: {@link List<AppTagsRelation>}
     */
    List<AppTagsRelation> getByAppId(String appId);

    /**
     * @description: 根据标记获取关联的应用ID
     * @param tagIds
     * @return: {@link Set<String>}
     */
    Set<String> getAppIdsByTagIds(String[] tagIds);
}
