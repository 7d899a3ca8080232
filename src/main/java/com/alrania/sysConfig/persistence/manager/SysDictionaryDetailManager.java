package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.param.DictModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 系统字典明细表 接口实现类
 *
 */
public interface SysDictionaryDetailManager extends BaseManager<SysDictionaryDetail> {

	/**
	 * 根据ID删除字典信息
	 *
	 * @param ids
	 */
	void deleteDictionaryDetails(String ids);

	/**
	 * 修改字典
	 *
	 * @param ids
	 * @param status
	 */
	void updateDictionariesDetailsStatus(String ids, Integer status);


	/**
	 * 基础数据字典排序
	 * @param params
	 */
	void updateDictionariesDetailsSequence(HashMap<String, Integer> params);


	/**
	 * 通过字典KEY 获取字典值
	 *
	 * @param dictKey
	 * @return
	 */
	List<DictModel> queryDictModelItemsByCode(String dictKey, String tenantId);

	/**
	 * 通过字典KEY 获取字典值
	 *
	 * @param dictKey
	 * @return
	 */
	List<SysDictionaryDetail> queryDictItemsByCode(@Param("code") String dictKey, String tenantId);


	/**
	 * @param query
	 * @return
	 */
	Integer getNextDetailSequence(Map<String, Object> query);


	/**
	 * 保存下级字典
	 *
	 * @param detailId       当前细节ID
	 * @param lowerDictId    下级字典ID
	 * @param lowerDetailIds 下级字典细节ID
	 */
	void saveDictDetailLowerDetails(String detailId, String lowerDictId,String lowerDetailIds);

	/**
	 * 删除下级明细(包括自身)
	 *
	 * @param detailId
	 * @param lowerDetailIds
	 */
	void delLowerDetails(String detailId, String lowerDetailIds);


	/**
	 * Queries dictionary details by the fields of the given detail object. The result is a list,
	 * so callers must handle zero or several matches. Unlike queryDictItemsByCode, it takes no
	 * dictionary key or tenant ID.
	 */
	List<SysDictionaryDetail> querySysDictionaryDetail(SysDictionaryDetail sysDictionaryDetail);

	/**
	 * 根据value值获取对应的理解，支持数据字典，多级数据字典，SQL
	 * @param value
	 * @param dicKey
	 * @return
	 * @throws Exception
	 */
	String getTextByValue(String value, String dicKey) throws Exception;
}
