/*
 * Mapper for dictionary details that adds batch status updates and queries by dictionary code or
 * by cascade link.
 */
package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：系统字典明细 Dao 接口
 * </pre>
 */
public interface SysDictionaryDetailDao extends BaseMapper<SysDictionaryDetail> {

    /**
     * Sets one status on every id in the list; the detail-status test passes two ids at once and
     * checks both rows.
     */
    void updateDictionariesDetailsStatus(@Param("ids") List<String> ids, @Param("status") Integer status);

    /**
     * 通过字典编码查询启用的字典项（值与文本），tenantId为空时不按租户过滤
     */
    List<DictModel> queryDictModelItemsByCode(@Param("code") String code, @Param("tenantId") String tenantId);

    /**
     * 通过字典编码查询启用的字典明细，tenantId为空时不按租户过滤
     */
    List<SysDictionaryDetail> queryDictItemsByCode(@Param("code") String code, @Param("tenantId") String tenantId);

    /**
     * 查询字典明细下级联的下级字典明细
     */
    List<SysDictionaryDetail> queryLowerDictionaryDetail(@Param("lowerDicId") String lowerDicId, @Param("detailId") String detailId);
}
