/*
 * MyBatis-Plus mapper for dictionaries that adds batch status changes, moves to another tree node
 * and the lookup of cascaded lower dictionaries.
 */
package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：系统数据字典 Dao 接口
 * </pre>
 */
public interface SysDictionaryDao extends BaseMapper<SysDictionary> {

    void updateDictionariesStatus(@Param("ids") List<String> ids, @Param("status") Integer status);

    void moveDictionaries(@Param("ids") List<String> ids, @Param("treeId") String treeId);

    /**
     * 通过字典明细ID查询级联的下级字典
     */
    List<SysDictionary> queryLowerDictionary(@Param("detailId") String detailId);
}
