package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysIdentity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 
 * [编码分段表 接口实现类]
 *
 */
public interface SysIdentityManager extends BaseManager<SysIdentity>{

	/**
	 * 
	 * [根据标识判断编码分段是否已存在]
	 * @param params
	 * @return
	 */
	boolean isAliasExisted(Map<String,Object> params);

	/**
	 * 获取当前流水号
	 * @param alias
	 * @return
	 */
	String getCurIdByAlias(String alias);

	/**
	 * 根据标识取下一个流水号并增加当前流水号
	 * @param alias
	 * @return
	 */
	String nextId(String alias);

	/**
	 * 预览编码分段
	 * @param alias
	 * @return
	 */
	List<SysIdentity> getPreviewIden(String alias);

	/**
	 * 生成对应的xml文件
	 * @param ids
	 * @return
	 */
	String export(String[] ids) throws IOException;

	/**
	 * 输入xml文件和清楚数据的配置信息，即清空表信息，然后再插入数据。UPDATE_SEQ值为DEL，表示清除表数据重新导入
	 * @param filePath
	 */
	void importFile(String filePath) throws Exception;
}
