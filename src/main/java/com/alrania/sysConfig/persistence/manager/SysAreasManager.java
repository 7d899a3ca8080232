package com.alrania.sysConfig.persistence.manager;

import com.alibaba.fastjson.JSONArray;
import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysAreas;

import java.util.List;
import java.util.Map;

/**
 * 行政区域 接口实现类
 *
 */
public interface SysAreasManager extends BaseManager<SysAreas> {
    /**
     * 保存行政区域
     *
     * @param sysAreas
     * @return
     */
    String saveSysAreas(SysAreas sysAreas);

    /**
     * 批量保存
     *
     * @param sysAreasList
     * @return
     */
    String saveBatchSysAreas(List<SysAreas> sysAreasList);

    /**
     * 根据父级编码查询其下所有的直接子节点(需排序)
     *
     * @param sysAreas 查询条件
     * @return
     */
    List<SysAreas> queryAreasEntity(SysAreas sysAreas);

    /**
     * 异步查询使用
     *
     * @param parentId
     * @return
     */
    List<SysAreas> queryByParentId(String parentId);

    /**
     * 当拖动更新排序字段后，对其进行更新
     *
     * @param params
     * @return
     */
    void updateSequence(Map<String, Integer> params);

    /**
     * 批量删除行政区划
     *
     * @param ids
     */
    void deleteBatch(String ids);

    /**
     * 加载行政区划树
     *
     * @param sysAreas
     * @return
     */
    JSONArray tree(SysAreas sysAreas);

}
