/*
 * Declares a batch contract: reader takes JSON parameters and may throw; process takes none.
 */
package com.alrania.sysConfig.service;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface SysErrorLogsBatchService {

    void reader(ObjectNode param) throws Exception;

    void process();
}
