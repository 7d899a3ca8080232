package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysActuator;

import java.util.HashMap;
import java.util.List;

/**
 * 执行器接口实现类
 */
public interface SysActuatorManager extends BaseManager<SysActuator> {

    /**
     * 保存执行器
     *
     * @param sysActuator 执行器对象
     * @return 返回执行器保存的ID
     */
    String saveSysActuator(SysActuator sysActuator);

    /**
     * 当拖动更新执行器的顺序后，对其进行更新
     *
     * @param params
     * @return
     */
    String updateSequence(HashMap<String, Object> params);

    /**
     * 更新flag字段
     *
     * @param ids
     * @param flag
     */
    void updateFlag(String ids, Integer flag);


    /**
     * 批量删除执行器
     *
     * @param ids
     */
    void deleteBatch(String ids);

    /**
     * 根据条件查询(拖动明细行排序编写)
     *
     * @param sysActuator
     * @return
     */
    List<SysActuator> queryActuator(SysActuator sysActuator);
}
