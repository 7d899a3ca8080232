package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.BpmApprovalItem;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * 流程审批意见 处理接口
 *
 */
public interface BpmApprovalItemManager extends BaseManager<BpmApprovalItem> {

    /**
     * @description: 保存任务审批意见
     * @param approvalItem
     * @throws Exception
     */
    void addTaskApproval(BpmApprovalItem approvalItem) throws Exception;

    /**
     * @description: 根据流程定义Key和流程类型ID获取审批意见
     * @param defKey
     * @param typeId
     * @param taskKey
     * @return: {@link List<String>}
     * @throws ClientProtocolException
     * @throws IOException
     */
    List<String> getApprovalByDefKeyAndTypeId(String defKey,String typeId,String taskKey) throws ClientProtocolException, IOException;

}
