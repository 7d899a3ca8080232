package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.QueryFilter;
import com.alrania.sysConfig.persistence.model.SysApp;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 系统应用模块 接口实现类
 *
 */
public interface SysAppManager extends BaseManager<SysApp> {

	/**
	 * 查询用户有权限应用
	 * @return
	 * @throws Exception
	 */
	List<SysApp> queryByAuth(SysApp sysApp) throws Exception;

	/**
	 * 应用的查询和标记多选之间存在"交集"的关系
	 * @param tagIds
	 * @param appIdList
	 * @return
	 */
	List<SysApp> queryByTagIds(String tagIds,List<Map<String,String>> appIdList);

	/**
	 * @param appId
	 * @return: {@link List<String>}
	 */
	List<String> getValidMenu(String appId);

	/**
	 * 查询数据带过滤条件
	 * @param filter
	 */
	List<SysApp> queryByFilter(QueryFilter<SysApp> filter);

	/**
	 * 导出应用数据
	 * @param appIds
	 * @return
	 */
	Map<String, String> exportData(List<String> appIds) throws Exception;

	/**
	 * 导入应用数据
	 * @param file
	 */
	void importData( MultipartFile file);
}
