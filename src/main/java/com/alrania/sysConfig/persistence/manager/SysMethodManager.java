package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.sysConfig.persistence.model.SysMethod;

import java.util.List;
import java.util.Map;

/**
 * 系统方法 接口实现类
 *
 */
public interface SysMethodManager extends BaseManager<SysMethod> {
    /**
     *  根据别名判断方法别名是否存在
     * @param alias
     *          别名
     * @return
     */
    boolean isExistByAlias(String alias);

    /**
     * 获取当前登录用户的方法权限
     * @return
     */
    List<String> getCurrentUserMethodAuth();

    /**
     * 根据角色别名获取所有方法
     * @param roleAlias:角色别名
     * @return
     */
    List<Map<String, Object>> getAllMethodByRoleAlias(String roleAlias);


    /**
     * 获取当前角色下的方法
     * @param roleId
     * @param filter
     * @return
     */
    PageList<SysMethod> getRoleMethods(String roleId, QueryFilter filter);
}
