/*
 * Exercises the task executor manager in a running context. It covers numbering and duplicate
 * checks on save, soft deletion, filtered queries, reordering and disabling, and also the
 * inherited CRUD of the app menu and cascade managers. Each test saves rows through helpers that
 * keep the saved object, so the id and sn the manager fills in can be checked. The assertions
 * expect the tables to be empty when each test starts.
 */
package com.alrania.sysConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrania.base.exception.ApplicationException;
import com.alrania.sysConfig.persistence.manager.SysActuatorManager;
import com.alrania.sysConfig.persistence.manager.SysAppMenuManager;
import com.alrania.sysConfig.persistence.manager.SysDictionaryCascadeManager;
import com.alrania.sysConfig.persistence.model.SysActuator;
import com.alrania.sysConfig.persistence.model.SysAppMenu;
import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class ActuatorJobsTest extends JobTestBase {

    @Resource
    SysActuatorManager actuators;
    @Resource
    SysAppMenuManager appMenus;
    @Resource
    SysDictionaryCascadeManager cascades;

    /**
     * Builds an executor without saving it, so the duplicate checks can be given unsaved copies.
     */
    private SysActuator actuator(String name, String ip, String path) {
        SysActuator actuator = new SysActuator();
        actuator.setActuatorName(name);
        actuator.setActuatorIp(ip);
        actuator.setExecutionPath(path);
        return actuator;
    }

    /**
     * saveSysActuator fills in the id, sn and flag on the object passed to it, which this helper
     * returns.
     */
    private SysActuator saved(String name, String ip, String path) {
        SysActuator actuator = actuator(name, ip, path);
        actuators.saveSysActuator(actuator);
        return actuator;
    }

    /**
     * An empty SysActuator applies no filter, and results come back in sn order.
     */
    private List<String> names(SysActuator filter) {
        return actuators.queryActuator(filter).stream().map(SysActuator::getActuatorName).collect(Collectors.toList());
    }

    @Test
    void saveSysActuatorNumbersNewRowsAndRefusesLiveDuplicates() {
        SysActuator alpha = saved("alpha", "127.0.0.1", "/alpha");
        SysActuator beta = saved("beta", "127.0.0.2", "/beta");
        // sn counts up from 1 in the order rows are saved.
        assertEquals(1, alpha.getSn());
        assertEquals(2, beta.getSn());
        assertEquals(1, actuators.getById(beta.getId()).getFlag());
        assertEquals(List.of("alpha", "beta"), names(new SysActuator()));

        // The first save reuses a name with a new path and the second reuses a path with a new
        // name; each clash on its own is enough to be refused.
        assertThrows(ApplicationException.class, () -> actuators.saveSysActuator(actuator("alpha", "", "/other")));
        assertThrows(ApplicationException.class, () -> actuators.saveSysActuator(actuator("other", "", "/beta")));
        alpha.setActuatorIp("127.0.0.3");
        // Because the object already has an id, this save is an update, and the row's own name and
        // path do not count as clashes.
        assertEquals("更新成功", actuators.saveSysActuator(alpha));
        assertEquals("127.0.0.3", actuators.getById(alpha.getId()).getActuatorIp());
    }

    @Test
    void deleteBatchSoftDeletesAndFreesNameAndPath() {
        SysActuator alpha = saved("alpha", "127.0.0.1", "/alpha");
        actuators.deleteBatch(alpha.getId());
        // The row stays in the table with IS_DELE_ set to 1 rather than being removed.
        assertEquals("1", jdbc.queryForObject("select IS_DELE_ from sys_actuator where ID_ = ?", String.class, alpha.getId()));
        assertTrue(names(new SysActuator()).isEmpty());
        // Reusing the deleted row's name and path succeeds, so the duplicate check passes over
        // deleted rows.
        saved("alpha", "127.0.0.1", "/alpha");
        assertEquals(List.of("alpha"), names(new SysActuator()));
    }

    @Test
    void queryActuatorFiltersByNameAndIpAndFollowsUpdateSequence() {
        SysActuator alpha = saved("alpha", "127.0.0.1", "/alpha");
        SysActuator beta = saved("beta", "127.0.0.2", "/beta");
        // Both filters match part of a value: "lph" lies inside alpha, and "0.0.2" lies inside
        // 127.0.0.2.
        assertEquals(List.of("alpha"), names(actuator("lph", null, null)));
        assertEquals(List.of("beta"), names(actuator(null, "0.0.2", null)));

        // Maps each id to its new sn. Beta moves to 1 and alpha to 5, which reverses their order.
        HashMap<String, Object> sequence = new HashMap<>();
        sequence.put(alpha.getId(), 5);
        sequence.put(beta.getId(), 1);
        actuators.updateSequence(sequence);
        assertEquals(List.of("beta", "alpha"), names(new SysActuator()));
    }

    @Test
    void updateFlagDisablesEveryListedId() {
        SysActuator alpha = saved("alpha", "127.0.0.1", "/alpha");
        SysActuator beta = saved("beta", "127.0.0.2", "/beta");
        saved("gamma", "127.0.0.3", "/gamma");
        // The ids go in one comma-joined string, and flag 0 removes both from query results.
        actuators.updateFlag(alpha.getId() + "," + beta.getId(), 0);
        assertEquals(List.of("gamma"), names(new SysActuator()));
    }

    @Test
    void inheritedCrudSavesReadsAndRemoves() {
        SysAppMenu menu = new SysAppMenu();
        // save fills in the generated id on the menu.
        appMenus.save(menu);
        assertEquals(menu.getId(), appMenus.getById(menu.getId()).getId());
        appMenus.removeById(menu.getId());
        assertEquals(null, appMenus.getById(menu.getId()));

        SysDictionaryCascade cascade = new SysDictionaryCascade();
        cascade.setDetailId("upper");
        cascade.setLowerDetailId("lower");
        cascades.save(cascade);
        assertEquals("lower", cascades.getById(cascade.getId()).getLowerDetailId());
        cascades.removeById(cascade.getId());
        // The count is back to 0, so this test leaves no cascade rows behind.
        assertEquals(0, cascades.count());
    }
}
