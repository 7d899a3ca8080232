/*
 * Keeps actuator records, whose name and execution path must each be unique among rows that are
 * not deleted. Saving calls checkValidity first, then updates by id or creates a new row with the
 * next SN_ and FLAG_ 1. Reorder, status and delete operations are UpdateWrapper statements keyed
 * on ID_, and delete is soft: it sets IS_DELE_ to "1". queryActuator returns only rows with FLAG_
 * 1 and IS_DELE_ "0", so rows disabled or deleted here drop out of its results.
 */
package com.alrania.sysConfig.persistence.manager.impl;

import com.alrania.base.exception.ApplicationException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.sysConfig.persistence.dao.SysActuatorDao;
import com.alrania.sysConfig.persistence.manager.SysActuatorManager;
import com.alrania.sysConfig.persistence.model.SysActuator;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class SysActuatorManagerImpl extends BaseManagerImpl<SysActuatorDao, SysActuator> implements SysActuatorManager {

    @Resource
    private SysActuatorDao sysActuatorDao;

    @Override
    @Transactional
    public String saveSysActuator(SysActuator sysActuator) {
        Assert.notNull(sysActuator, "任务执行器信息不能为空！");
        String msg = "";

        checkValidity(sysActuator);

        if (StringUtils.isNotBlank(sysActuator.getId())) {
            update(sysActuator);
            msg = "更新成功";
        } else {
            // New rows take SN_ from getNextSequence with no criteria map, and start with flag 1,
            // the value queryActuator filters on.
            sysActuator.setSn(getNextSequence(null));
            sysActuator.setFlag(1);
            create(sysActuator);
            msg = "新增成功";
        }
        return msg;
    }

    @Override
    @Transactional
    public String updateSequence(HashMap<String, Object> params) {
        Assert.notNull(params,"参数不能为空！");

        for (String key:params.keySet()) {
            UpdateWrapper<SysActuator> updateWrapper = new UpdateWrapper<>();
            updateWrapper.set("SN_", params.get(key)).eq("ID_", key);
            update(updateWrapper);
        }
        return "排序完成";
    }

    /**
     * 修改状态
     *
     * @param ids
     * @param flag
     */
    @Override
    @Transactional
    public void updateFlag(String ids, Integer flag) {
        // ids is comma-separated, e.g. "a,b" → [a, b]; calling split on a null ids throws
        // NullPointerException.
        List<String> idsList = Arrays.asList(ids.split(","));

        UpdateWrapper<SysActuator> updateWrapper = new UpdateWrapper<>();
        updateWrapper.set("FLAG_", flag).in("ID_", idsList);
        // The entity argument is null, so only the wrapper's SET clause is applied.
        sysActuatorDao.update(null, updateWrapper);
    }

    @Override
    @Transactional
    public void deleteBatch(String ids) {
        Assert.hasText(ids, "参数ids不能为空！");
        List<String> idsList = Arrays.asList(ids.split(","));

        //删除
        UpdateWrapper<SysActuator> updateWrapper = new UpdateWrapper<>();
        // Rows are kept and only marked deleted, which excludes them from queryActuator and
        // checkValidity.
        updateWrapper.set("IS_DELE_", "1").in("ID_", idsList);
        sysActuatorDao.update(null, updateWrapper);
    }

    /**
     * 构造动态查询条件
     *
     * @param sysActuator
     * @return
     */
    @Override
    public List<SysActuator> queryActuator(SysActuator sysActuator) {
        QueryWrapper<SysActuator> queryWrapper = new QueryWrapper<>();

        // Name and IP filters are LIKE matches, added only when the value is non-blank.
        queryWrapper.like(StringUtils.isNotBlank(sysActuator.getActuatorName()), "ACTUATOR_NAME_", sysActuator.getActuatorName());
        queryWrapper.like(StringUtils.isNotBlank(sysActuator.getActuatorIp()), "ACTUATOR_IP_", sysActuator.getActuatorIp());
        queryWrapper.eq("FLAG_", 1);
        queryWrapper.eq("IS_DELE_", "0");
        queryWrapper.orderByAsc("SN_");

        return sysActuatorDao.selectList(queryWrapper);
    }

    /**
     * 校验有效性
     *
     * @param sysActuator
     */
    private void checkValidity(SysActuator sysActuator) {

        QueryWrapper<SysActuator> queryWrapper = new QueryWrapper<>();

        // When saving an existing row, that row is excluded so it does not clash with itself.
        queryWrapper.ne(StringUtils.isNotBlank(sysActuator.getId()), "ID_", sysActuator.getId());
        // nested puts the name-or-path OR inside parentheses, so it cannot bypass the ID_ and
        // IS_DELE_ conditions. Example: updating row A to a name that row B already has gives
        // count 1 and throws.
        queryWrapper.nested(qw -> qw
                .eq("ACTUATOR_NAME_", sysActuator.getActuatorName())
                .or()
                .eq("EXECUTION_PATH_", sysActuator.getExecutionPath()));

        queryWrapper.eq("IS_DELE_", "0");

        Integer count = sysActuatorDao.selectCount(queryWrapper);

        if (count > 0) {
            throw new ApplicationException("名称或执行路径已存在，请检查后尝试！");
        }
    }
}
