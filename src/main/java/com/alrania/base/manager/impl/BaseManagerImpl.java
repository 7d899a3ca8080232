package com.alrania.base.manager.impl;

import com.alrania.base.manager.BaseManager;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

/**
 * 通用业务处理实现类
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    public void create(T entity) {
        save(entity);
    }

    public void update(T entity) {
        updateById(entity);
    }

    /**
     * The largest SN_ among the rows matching the criteria (column to value), plus one; 1 when
     * none match. Null criteria mean the whole table.
     */
    public Integer getNextSequence(Map<String, Object> criteria) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<T>().select("MAX(SN_)").allEq(criteria);
        List<Object> max = baseMapper.selectObjs(queryWrapper);
        return max.isEmpty() || max.get(0) == null ? 1 : ((Number) max.get(0)).intValue() + 1;
    }

    /**
     * Each entry maps a row id to its new SN_.
     */
    public void updateSequence(Map<String, Integer> params) {
        for (String key : params.keySet()) {
            UpdateWrapper<T> updateWrapper = new UpdateWrapper<>();
            updateWrapper.set("SN_", params.get(key)).eq("ID_", key);
            update(updateWrapper);
        }
    }
}
