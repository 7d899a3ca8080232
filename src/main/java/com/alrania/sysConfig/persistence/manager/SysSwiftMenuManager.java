package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysMenu;
import com.alrania.sysConfig.persistence.model.SysSwiftMenu;

import java.util.List;

/**
 * <pre>
 * 描述：系统常用菜单 处理接口
 * </pre>
 */
public interface SysSwiftMenuManager extends BaseManager<SysSwiftMenu> {

    /**
     * 添加常用菜单
     * @param userId
     * @return
     */
    String insertSwiftMenus(String userId);

    /**
     * 添加常用菜单
     * @param userIds
     * @return
     */
    boolean insertSwiftMenusList(List<String> userIds);

    /**
     * 删除常用菜单
     * @param userId
     * @return
     */
    Integer removeSwiftMenus(String userId);

    /**
     *
     * @param userId
     * @param menuPath  菜单父节点的path
     * @return
     */
    List<SysMenu> getSwiftMenus(String userId,String menuPath);
}
