package com.alrania.sysConfig.persistence.manager.impl;

import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.sysConfig.persistence.dao.SysAppMenuDao;
import com.alrania.sysConfig.persistence.manager.SysAppMenuManager;
import com.alrania.sysConfig.persistence.model.SysAppMenu;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：模块系统 APP菜单 处理实现类
 * </pre>
 */
@Service("sysAppMenuManager")
public class SysAppMenuManagerImpl extends BaseManagerImpl<SysAppMenuDao, SysAppMenu> implements SysAppMenuManager {

}
