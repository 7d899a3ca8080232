package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysTag;

import java.util.List;

/**
 * 标记 接口实现类
 */
public interface SysTagManager extends BaseManager<SysTag> {

    /**
     * 根据类型id删除标记数据
     *
     * @param typeId
     */
    void removeByTypeId(String typeId);

    /**
     * 根据类型ID获取标记数据
     *
     * @param typeId
     * @return
     */
    List<SysTag> getTagsByTypeId(String typeId);

    /**
     * 根据名称统计标记数量（同一类型下）
     *
     * @param name
     * @param typeId
     * @return
     */
    Integer countByName(String name, String typeId);

    /**
     * 根据key统计标记数量（同一类型下）
     *
     * @param key
     * @param typeId
     * @return
     */
    Integer countByKey(String key, String typeId);

    /**
     * 1.检验名称重名，计数重复key，有重复进行拦截；
     * 2.若没有重复情况，则保存数据入库；
     *
     * @param sysTag
     * @throws Exception
     */
    void createWithCheck(SysTag sysTag) throws Exception;

    /**
     * 导入标记数据文件
     *
     * @param filePath
     * @param url
     */
    void importFile(String filePath, String url);
}
