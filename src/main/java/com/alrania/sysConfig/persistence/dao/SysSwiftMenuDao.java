package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysMenu;
import com.alrania.sysConfig.persistence.model.SysSwiftMenu;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：系统常用菜单 Dao 接口
 * </pre>
 */
public interface SysSwiftMenuDao extends BaseMapper<SysSwiftMenu> {
    /**
     * 获取用户常用菜单
     * @param userId
     * @return
     */
    List<SysMenu> getSwiftMenuByAdmin(@Param("userId") String userId,@Param("parentMenuPath") String parentMenuPath);

    /**
     * 获取用户常用菜单
     *
     * @param userId
     * @return
     */
    List<SysMenu> getSwiftMenuByUserId(@Param("userId") String userId, @Param("roles") List<String> roles, @Param("parentMenuPath") String parentMenuPath, @Param("tenantId") String tenantId,@Param("ignoreMenus") List<String> ignoreMenus);

    /**
     * 获取当前菜单的所有父级菜单名称，不包括根节点
     *
     * @param menuPath
     * @param rootMenuPath
     * @return
     */
    List<SysMenu> getParentMenus(@Param("menuPath") String menuPath, @Param("rootMenuPath") String rootMenuPath);
}
