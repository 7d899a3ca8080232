package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysModule;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * 权限组 接口实现类
 * sys_module 接口实现类
 *
 */
public interface SysModuleManager extends BaseManager<SysModule>{

	/**
	 * 保存权限组
	 * @param sysModule
	 * @return
	 */
	void saveModule(SysModule sysModule);

	/**
	 * [根据code查询权限组]
	 *
	 * @param moduleCode
	 * @return
	 */
	SysModule getModuleByCode(String moduleCode);

	/**
	 * 导出权限信息
	 *
	 * @param moduleIds
	 */
	Map<String,String> exportModules(List<String> moduleIds) throws JAXBException;

	/**
	 * 导入权限信息
	 * @param fileContents
	 */
	void importModules(String fileContents) throws JAXBException, UnsupportedEncodingException;
}
