package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysAppMenu;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：APP菜单 Dao 接口
 * </pre>
 */
public interface SysAppMenuDao extends BaseMapper<SysAppMenu> {
}
