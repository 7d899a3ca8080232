/*
 * Declares reader, which takes JSON parameters and may throw, and a no-argument process.
 */
package com.alrania.sysConfig.service;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface SysLoginLogsBatchService {

    void reader(ObjectNode param) throws Exception;

    void process();

}
