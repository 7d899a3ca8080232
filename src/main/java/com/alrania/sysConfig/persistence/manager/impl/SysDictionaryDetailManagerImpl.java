/*
 * Manages dictionary items and the cascade links that tie an item to items of a lower dictionary.
 * Every write path ends by clearing cached entries matching "sys:dict:all:", using one shared
 * cacheSetting. Deleting requires every item to be in draft status, and it removes cascade rows
 * where the item sits on either side before deleting the items themselves. Reads delegate to dao
 * queries by dictionary code and tenant, and getTextByValue maps a value to its item name.
 */
package com.alrania.sysConfig.persistence.manager.impl;

import com.alrania.base.cache.CacheManager;
import com.alrania.base.cache.ICache;
import com.alrania.base.cache.setting.CacheSetting;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.sysConfig.enums.BaseInfoStatus;
import com.alrania.sysConfig.persistence.dao.SysDictionaryCascadeDao;
import com.alrania.sysConfig.persistence.dao.SysDictionaryDao;
import com.alrania.sysConfig.persistence.dao.SysDictionaryDetailDao;
import com.alrania.sysConfig.persistence.manager.SysDictionaryDetailManager;
import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <pre>
 * 描述：SYS_DICTIONARY_DETAIL 处理实现类
 * </pre>
 */
@Service
public class SysDictionaryDetailManagerImpl extends BaseManagerImpl<SysDictionaryDetailDao, SysDictionaryDetail>
        implements SysDictionaryDetailManager {
    @Resource
    SysDictionaryDetailDao sysDictionaryDetailDao;
    @Resource
    SysDictionaryCascadeDao sysDictionaryCascadeDao;
    @Resource
    SysDictionaryDao sysDictionaryDao;
    @Resource
    CacheManager cacheManager;

    /**
     * Shared by all methods; each call fetches the cache with an empty name and this setting.
     */
    private final static CacheSetting cacheSetting = CacheSetting.buildDefault("字典缓存");

    @Override
    @Transactional
    public void deleteDictionaryDetails(String ids) {
        Assert.hasText(ids, "ids不能为空");
        ICache cache = cacheManager.getCache("", cacheSetting);
        List<String> idsList = Arrays.asList(ids.split(","));

        // Ids with no matching row are simply absent from list; if none match, nothing is deleted
        // and the cache is left alone.
        List<SysDictionaryDetail> list = sysDictionaryDetailDao.selectBatchIds(idsList);

        // 是否存在删除数据
        if (list != null && list.size() > 0) {

            String dictionaryId = "";

            for (SysDictionaryDetail sysDictionaryDetail : list) {

                // Only the last item's dictionary id survives the loop, and that dictionary is the
                // one read afterwards.
                dictionaryId = sysDictionaryDetail.getDictionaryId();
                // 判断状态
                Assert.isTrue(BaseInfoStatus.isDraft(sysDictionaryDetail.getFlag()), String.format("%s状态不为“草稿”状态,不能删除。", sysDictionaryDetail.getName()));

                // 同时删除关联表的关系
                UpdateWrapper<SysDictionaryCascade> wrapper = new UpdateWrapper<>();

                // Matches links where this item is either the upper item (DETAIL_ID_) or the lower
                // item (LOWER_DETAIL_ID_).
                wrapper.eq("DETAIL_ID_", sysDictionaryDetail.getId());
                wrapper.or(wq -> wq
                        .eq("LOWER_DETAIL_ID_", sysDictionaryDetail.getId())
                );
                sysDictionaryCascadeDao.delete(wrapper);
            }

            // Uses the full parsed id list, not just the rows that were found.
            sysDictionaryDetailDao.deleteBatchIds(idsList);

            SysDictionary dictionaryEntity = sysDictionaryDao.selectById(dictionaryId);

            QueryWrapper<SysDictionaryDetail> queryWrapper = new QueryWrapper<>();
            queryWrapper.like("DICTIONARY_ID_", dictionaryEntity.getId());
            queryWrapper.eq("FLAG_", 1);

            // 字典信息
            sysDictionaryDetailDao.selectList(queryWrapper);
            // 判断类型，如果是全局字典类型，则按初始化来，否则读取全局租户信息
            String key = "sys:dictionary::" + dictionaryEntity.getCode().toUpperCase() + ":";

            // The key is "sys:dictionary::" plus the upper-cased code, with the upper-cased tenant
            // appended for kinds other than 1 that have a tenant. Example: code "sex", kind 2,
            // tenant "t1" → "sys:dictionary::SEX:T1".
            if (dictionaryEntity.getKindId() != 1 && StringUtils.isNotEmpty(dictionaryEntity.getTenantId())) {
                key = key + dictionaryEntity.getTenantId().toUpperCase();
            }

            //清除总的字典项缓存
            cache.delLike("sys:dict:all:");
        }
    }

    @Override
    @Transactional
    public void updateDictionariesDetailsStatus(String ids, Integer status) {
        Assert.hasText(ids, "id不能为空");
        ICache cache = cacheManager.getCache("", cacheSetting);
        List<String> idsList = Arrays.asList(ids.split(","));

        // The status write goes through a custom dao statement for all ids at once.
        sysDictionaryDetailDao.updateDictionariesDetailsStatus(idsList, status);

        // 更新完状态后更新缓存
        String id = idsList.get(0);

        // Only the first id's item is read back to locate its dictionary.
        SysDictionaryDetail sysDictionaryDetail = sysDictionaryDetailDao.selectById(id);

        SysDictionary sysDictionary = sysDictionaryDao.selectById(sysDictionaryDetail.getDictionaryId());

        QueryWrapper<SysDictionaryDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.like("DICTIONARY_ID_", sysDictionary.getId());
        queryWrapper.eq("FLAG_", 1);

        // 字典信息
        sysDictionaryDetailDao.selectList(queryWrapper);
        // 判断类型，如果是全局字典类型，则按初始化来，否则读取全局租户信息
        String key = "sys:dictionary::" + sysDictionary.getCode().toUpperCase() + ":";

        if (sysDictionary.getKindId() != 1 && StringUtils.isNotEmpty(sysDictionary.getTenantId())) {
            key = key + sysDictionary.getTenantId().toUpperCase();
        }

        //清除总的字典项缓存
        cache.delLike("sys:dict:all:");
    }

    @Override
    @Transactional
    public void updateDictionariesDetailsSequence(HashMap<String, Integer> map) {
        // The inherited updateSequence rewrites the order values, and the combined cache entries
        // are then cleared.
        updateSequence(map);
        cacheManager.getCache("", cacheSetting).delLike("sys:dict:all:");
    }

    @Override
    public List<DictModel> queryDictModelItemsByCode(String code, String tenantId) {
        return sysDictionaryDetailDao.queryDictModelItemsByCode(code, tenantId);
    }

    @Override
    public List<SysDictionaryDetail> queryDictItemsByCode(String code, String tenantId) {
        return sysDictionaryDetailDao.queryDictItemsByCode(code, tenantId);
    }

    @Override
    public Integer getNextDetailSequence(Map<String, Object> criteriaMap) {
        // A thin wrapper that passes the caller's criteria straight to the inherited
        // getNextSequence.
        return getNextSequence(criteriaMap);
    }

    /**
     * 保存关联的字典
     *
     * @param detailId
     * @param lowerDictId
     * @param lowerDetailIds
     */
    @Override
    @Transactional
    public void saveDictDetailLowerDetails(String detailId, String lowerDictId, String lowerDetailIds) {

        Assert.hasText(detailId, "被关联的字典项ID不能为空");
        Assert.hasText(lowerDictId, "关联的字典id不能为空");
        Assert.hasText(lowerDetailIds, "关联的字典项ID不能为空");

        ICache cache = cacheManager.getCache("", cacheSetting);

        // A blank-free but empty split such as "," yields an empty list, so the size check skips
        // all writes and the cache clear.
        List<String> ids = Arrays.asList(lowerDetailIds.split(","));

        if (ids != null && ids.size() > 0) {
            // 先删除原来的关联信息
            UpdateWrapper<SysDictionaryCascade> updateWrapper = new UpdateWrapper<>();
            // Existing links from detailId to exactly these lower ids are deleted first, so
            // repeating the call does not duplicate those pairs. Links to other lower ids are
            // kept.
            updateWrapper.eq("DETAIL_ID_", detailId).in("LOWER_DETAIL_ID_", ids);
            sysDictionaryCascadeDao.delete(updateWrapper);

            // 再遍历关联的ids依次新增
            for (String lowerDetailId : ids) {
                SysDictionaryCascade dictionaryCascade = new SysDictionaryCascade();
                dictionaryCascade.setDetailId(detailId);
                dictionaryCascade.setLowerDicId(lowerDictId);
                dictionaryCascade.setLowerDetailId(lowerDetailId);
                sysDictionaryCascadeDao.insert(dictionaryCascade);
            }

            cache.delLike("sys:dict:all:");
        }
    }

    @Override
    public void delLowerDetails(String detailId, String lowerDetailIds) {

        Assert.hasText(detailId, "被关联的字典项ID不能为空");
        Assert.hasText(lowerDetailIds, "关联的字典项ID不能为空");

        ICache cache = cacheManager.getCache("", cacheSetting);

        List<String> ids = Arrays.asList(lowerDetailIds.split(","));

        if (ids != null && ids.size() > 0) {
            // 先删除原来的关联信息
            UpdateWrapper<SysDictionaryCascade> updateWrapper = new UpdateWrapper<>();
            updateWrapper.eq("DETAIL_ID_", detailId).in("LOWER_DETAIL_ID_", ids);
            sysDictionaryCascadeDao.delete(updateWrapper);
            //清除总的字典项缓存
            cache.delLike("sys:dict:all:");
        }

    }

    @Override
    public List<SysDictionaryDetail> querySysDictionaryDetail(SysDictionaryDetail sysDictionaryDetail) {
        QueryWrapper<SysDictionaryDetail> queryWrapper = new QueryWrapper<>();
        // Each condition is added only when its value is present, so an all-empty probe returns
        // every item.
        queryWrapper.eq(StringUtils.isNotBlank(sysDictionaryDetail.getDictionaryId()), "DICTIONARY_ID_", sysDictionaryDetail.getDictionaryId());
        queryWrapper.eq(StringUtils.isNotBlank(sysDictionaryDetail.getName()), "NAME_", sysDictionaryDetail.getName());
        queryWrapper.eq(Objects.nonNull(sysDictionaryDetail.getFlag()), "FLAG_", sysDictionaryDetail.getFlag());
        return sysDictionaryDetailDao.selectList(queryWrapper);
    }

    @Override
    public String getTextByValue(String value, String dicKey) {
        // Looks the items up with an empty tenant. It returns the name of the first item whose
        // value equals the given one (null matches null), or "" if none does.
        return sysDictionaryDetailDao.queryDictItemsByCode(dicKey, "").stream()
                .filter(detail -> Objects.equals(detail.getValue(), value))
                .map(SysDictionaryDetail::getName).findFirst().orElse("");
    }
}
