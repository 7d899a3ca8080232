package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysModuleDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 功能权限 接口实现类
 * sys_module_detail 接口实现类
 *
 */
public interface SysModuleDetailManager extends BaseManager<SysModuleDetail>{

	/**
	 * 获取功能
	 * @param moduleId  权限ID
	 * @param detailKey 功能键
	 * @return
	 */
	List<SysModuleDetail> getModuleDetail(String moduleId, String detailKey);

	/**
	 * 根据权限删除功能
	 * @param moduleId
	 */
	void removeByModuleId(Serializable moduleId);
}
