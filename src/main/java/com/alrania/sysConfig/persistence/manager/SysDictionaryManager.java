package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.alrania.sysConfig.vo.DictionaryDetailVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 系统字典表 接口实现类
 *
 */
public interface SysDictionaryManager extends BaseManager<SysDictionary> {

    /**
     * 保存字典
     *
     * @param sysDictionary
     * @return
     */
    String saveDictionary(SysDictionary sysDictionary) throws Exception;

    /**
     * 根据ID删除字典信息
     *
     * @param ids
     */
    void deleteDictionaries(String ids) throws Exception;

    /**
     * 修改字典
     *
     * @param ids
     * @param status
     */
    void updateDictionariesStatus(String ids, Integer status);


    /**
     * Imports dictionaries from an uploaded file. It declares Exception, so callers must handle or
     * declare any failure.
     */
    void importDic(MultipartFile file) throws Exception;

    /**
     * Loads a single dictionary by its ID, returning one object rather than a list.
     */
    SysDictionary loadDictionaryById(String id);

    /**
     * 移动字典
     *
     * @param ids
     * @param treeId
     */
    void moveDictionaries(String ids, String treeId);

    /**
     * 基础数据字典排序
     *
     * @param params
     */
    void updateDictionariesSequence(HashMap<String, Integer> params);

    /**
     * 将字典信息、明细等信息放到redis中，然后再从redis中获取数据显示到页面
     */
    void syncDictionaryRedis() throws IOException;

    /**
     * 通过字典明细ID查询下级字典
     *
     * @param detailId 字典明细ID
     * @return
     */
    List<SysDictionary> queryLowerDictionary(String detailId);

    /**
     * 加载系统所有的字典(缓存使用)
     *
     * @return
     */
    Map<String, List<DictionaryDetailVo>> queryAllDictItems() throws IOException;


    /**
     * 通过字典KEY 获取字典值
     *
     * @param code
     * @return
     */
    Map<String, List<SysDictionaryDetail>> queryDictItemsByCode(String code) throws IOException;


    /**
     * Returns the text for one key in the dictionary named by code. kindId is a primitive int,
     * so a value must always be passed. Unlike the other code lookups here, it declares no
     * IOException.
     */
    String queryDictTextByKey(String code, String key, int kindId);

    /**
     * 通过字典KEY 获取字典值
     *
     * @param dictKey
     * @return
     */
    List<DictModel> queryDictListItemsByCode(String dictKey);

    /**
     * 查询下级字典详细
     *
     * @param dictId   字典ID
     * @param parentId 父级细节Id
     * @return
     */
    List<SysDictionaryDetail> queryLowerDictionaryDetail(String dictId, String parentId);

}
