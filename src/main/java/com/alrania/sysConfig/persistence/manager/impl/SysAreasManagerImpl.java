/*
 * Maintains a tree of administrative areas. Each row stores PARENT_ID_ ("root" at the top level),
 * a FULL_ID_ path of dot-joined ids from the top down, and a hasChildren value used as a child
 * counter. insertTree and deleteBatch keep that counter and path in step with inserts and deletes.
 * tree() loads filtered rows, nests them with BeanUtils.listToTree, and removes empty "children"
 * arrays from the JSON. updateSequence rewrites SN_ one id at a time.
 */
package com.alrania.sysConfig.persistence.manager.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.BeanUtils;
import com.alrania.sysConfig.persistence.dao.SysAreasDao;
import com.alrania.sysConfig.persistence.manager.SysAreasManager;
import com.alrania.sysConfig.persistence.model.SysAreas;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * <pre>
 * 描述：SysAreas 处理实现类
 * </pre>
 */
@Service
public class SysAreasManagerImpl extends BaseManagerImpl<SysAreasDao, SysAreas> implements SysAreasManager {

    @Resource
    SysAreasDao sysAreasDao;

    /**
     * 保存行政区域信息
     *
     * @param sysAreas
     * @return
     */
    @Override
    @Transactional
    public String saveSysAreas(SysAreas sysAreas) {
        Assert.notNull(sysAreas, "行政区划信息不能为空！");
        String msg = "";

        // The update path writes only this row through updateTree. FULL_ID_ and the parents'
        // hasChildren counts stay as stored.
        if (StringUtils.isNotBlank(sysAreas.getId())) {

            // 获取旧数据
            SysAreas old = sysAreasDao.selectById(sysAreas.getId());
            // 更新树
            updateTree(sysAreas, old.getName());

            msg = "更新成功";
        } else {

            // 设置新数据
            sysAreas.setHasChildren(0);
            // SN_ is drawn with PARENT_ID_ as the criterion, so ordering is among siblings. The id
            // itself is assigned later, in insertTree.
            sysAreas.setSn(getNextSequenceByParentId(sysAreas.getParentId()));
            insertTree(sysAreas);

            msg = "新增成功";
        }

        return msg;
    }

    @Override
    @Transactional
    public String saveBatchSysAreas(List<SysAreas> sysAreasList) {
        String msg = "";
        // Items are saved in list order inside one transaction, and any failure undoes the whole
        // batch. The message returned is the last item's, or "" for an empty list.
        for (SysAreas sysAreas : sysAreasList) {
            msg = saveSysAreas(sysAreas);
        }
        return msg;
    }

    @Override
    public List<SysAreas> queryByParentId(String parentId) {
        // Returns the direct children only, ordered by SN_.
        return sysAreasDao.selectList(new QueryWrapper<SysAreas>().eq("PARENT_ID_", parentId).orderByAsc("SN_"));
    }

    /**
     * 构造动态查询条件
     *
     * @param sysAreas
     * @return
     */
    @Override
    public List<SysAreas> queryAreasEntity(SysAreas sysAreas) {
        QueryWrapper<SysAreas> queryWrapper = new QueryWrapper<>();

        if (StringUtils.isNotEmpty(sysAreas.getName())) {
            queryWrapper.like("name_", sysAreas.getName());
        }

        // The levels list and the levelCode filter both apply to LEVEL_CODE_ when both are set,
        // joined with AND.
        if (!CollectionUtils.isEmpty(sysAreas.getLevels())) {
            queryWrapper.in("LEVEL_CODE_", sysAreas.getLevels());
        }

        if (StringUtils.isNotEmpty(sysAreas.getLevelCode())) {
            queryWrapper.like("LEVEL_CODE_", sysAreas.getLevelCode());
        }

        queryWrapper.orderByAsc("SN_");

        return sysAreasDao.selectList(queryWrapper);
    }

    /**
     * 更新行政区域信息排序
     *
     * @param params
     */
    @Override
    @Transactional
    public void updateSequence(Map<String, Integer> params) {
        Assert.notNull(params, "参数不能为空！");

        for (String key : params.keySet()) {
            UpdateWrapper<SysAreas> updateWrapper = new UpdateWrapper<>();
            updateWrapper.set("SN_", params.get(key)).eq("ID_", key);
            update(updateWrapper);
        }
    }

    /**
     * 根据ids删除行政区划信息
     *
     * @param ids
     */
    @Override
    @Transactional
    public void deleteBatch(String ids) {
        Assert.hasText(ids, "参数ids不能为空");

        List<String> idsList = Arrays.asList(ids.split(","));

        // For each id, the parent's counter is decremented unless the node is top level. Then the
        // node and its descendants are removed.
        idsList.forEach(s -> {
            //获取对应当前信息
            SysAreas sysAreas = sysAreasDao.selectById(s);

            // 如果不是根节点才更新父节点
            if (!sysAreas.getParentId().equals("root")) {
                // 获取父节点行政区域
                SysAreas parent = sysAreasDao.selectById(sysAreas.getParentId());
                // 更新父节点数量
                parent.setHasChildren(parent.getHasChildren() - 1);
                update(parent);
            }

            // 删除指定节点及子节点信息
            QueryWrapper<SysAreas> queryWrapper = new QueryWrapper<>();
            // A MyBatis-Plus like wraps the value in % on both sides, so a path such as "10.20"
            // matches the node itself and descendants like "10.20.30".
            queryWrapper.like("FULL_ID_", sysAreas.getFullId());
            sysAreasDao.delete(queryWrapper);
        });
    }

    /**
     * 行政区域树
     *
     * @param sysAreas
     * @return
     */
    @Override
    public JSONArray tree(SysAreas sysAreas) {

        List<SysAreas> list = queryAreasEntity(sysAreas);

        List<SysAreas> tree = BeanUtils.listToTree(list);

        // The tree is round-tripped through JSON so nodes can be edited as JSONObjects.
        JSONArray array = JSONArray.parseArray(JSON.toJSONString(tree));

        for (Object o : array) {

            JSONObject jsonObject = (JSONObject) o;
            JSONArray childrenList = JSONArray.parseArray(JSON.toJSONString(jsonObject.get("children")));

            // Nodes with no children lose the key entirely instead of carrying an empty array.
            if (null != childrenList && childrenList.size() >= 1) {

                jsonObject.put("children", processChildren(childrenList));
            } else {

                jsonObject.remove("children");
            }
        }

        return array;
    }

    private Integer getNextSequenceByParentId(String parentId) {
        return getNextSequence(Collections.singletonMap("PARENT_ID_", parentId));
    }

    /**
     * The id is made first, so that FULL_ID_ is the parent's FULL_ID_ followed by it; the parent
     * counts one child more.
     */
    private void insertTree(SysAreas sysAreas) {
        sysAreas.setId(IdWorker.getIdStr());
        sysAreas.setFullId(sysAreas.getId());
        // Top-level nodes keep FULL_ID_ equal to their own id. Example: parent FULL_ID_ "10.20"
        // and new id "30" give "10.20.30", and the parent's counter rises by one before the child
        // is inserted.
        if (!"root".equals(sysAreas.getParentId())) {
            SysAreas parent = sysAreasDao.selectById(sysAreas.getParentId());
            sysAreas.setFullId(parent.getFullId() + "." + sysAreas.getId());
            parent.setHasChildren(parent.getHasChildren() + 1);
            update(parent);
        }
        create(sysAreas);
    }

    private void updateTree(SysAreas sysAreas, String oldName) {
        update(sysAreas);
    }

    /**
     * 拼接子节点
     *
     * @param jsonArray
     * @return
     */
    private JSONArray processChildren(JSONArray jsonArray) {

        // Applies the same rule at every depth, editing the array in place and returning the same
        // instance.
        for (Object o : jsonArray) {

            JSONObject jsonObject = (JSONObject) o;
            JSONArray childrenList = JSONArray.parseArray(JSON.toJSONString(jsonObject.get("children")));

            if (null != childrenList && childrenList.size() >= 1) {

                jsonObject.put("children", processChildren(childrenList));
            } else {

                jsonObject.remove("children");
            }
        }
        return jsonArray;
    }
}
