package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysAppMenu;

/**
 * sys_app_menu 接口实现类
 *
 */
public interface SysAppMenuManager extends BaseManager<SysAppMenu> {

}
