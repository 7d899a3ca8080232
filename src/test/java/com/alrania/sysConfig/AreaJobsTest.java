/*
 * Checks the area manager in a running context. It covers sibling numbering, full-id paths and
 * child counts on save, batch save, deletion of a whole subtree, filtered queries, reordering and
 * tree building. "root" is the parent id of every top-level area here. The manager fills in the id
 * and sn on the objects passed to it, and the tests read them back.
 */
package com.alrania.sysConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.sysConfig.persistence.manager.SysAreasManager;
import com.alrania.sysConfig.persistence.model.SysAreas;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class AreaJobsTest extends JobTestBase {

    @Resource
    SysAreasManager areas;

    /**
     * Only the filter tests set levelCode; saved() leaves it null.
     */
    private SysAreas area(String parentId, String name, String levelCode) {
        SysAreas area = new SysAreas();
        area.setParentId(parentId);
        area.setName(name);
        area.setLevelCode(levelCode);
        return area;
    }

    private SysAreas saved(String parentId, String name) {
        SysAreas area = area(parentId, name, null);
        areas.saveSysAreas(area);
        return area;
    }

    private static List<String> names(List<SysAreas> list) {
        return list.stream().map(SysAreas::getName).collect(Collectors.toList());
    }

    @Test
    void saveSysAreasNumbersSiblingsAndCountsChildren() {
        SysAreas country = saved("root", "country");
        SysAreas first = saved(country.getId(), "first");
        SysAreas second = saved(country.getId(), "second");
        // sn counts per parent, so country's children start again at 1.
        assertEquals(1, first.getSn());
        assertEquals(2, second.getSn());
        // For second, fullId is country's id and second's own id joined by a dot.
        assertEquals(country.getId() + "." + second.getId(), areas.getById(second.getId()).getFullId());
        // hasChildren on the parent counts its direct children, which is 2 here.
        assertEquals(2, areas.getById(country.getId()).getHasChildren());

        first.setName("renamed");
        // Because first already has an id, this save updates the row and returns the update
        // message.
        assertEquals("更新成功", areas.saveSysAreas(first));
        assertEquals("renamed", areas.getById(first.getId()).getName());
    }

    @Test
    void saveBatchSysAreasSavesEachArea() {
        assertEquals("新增成功", areas.saveBatchSysAreas(List.of(area("root", "north", null), area("root", "south", null))));
        // Each area in the batch is numbered under root in list order, giving 1 and then 2.
        assertEquals(List.of(1, 2), areas.queryByParentId("root").stream().map(SysAreas::getSn).collect(Collectors.toList()));
    }

    @Test
    void deleteBatchRemovesTheSubtreeAndUpdatesTheParent() {
        SysAreas country = saved("root", "country");
        SysAreas first = saved(country.getId(), "first");
        saved(first.getId(), "city");
        saved(country.getId(), "second");
        SysAreas other = saved("root", "other");

        // Deleting first also removes its child city, while its sibling second stays.
        areas.deleteBatch(first.getId());
        assertEquals(List.of("country", "second", "other"), names(areas.list()));
        // The parent's child count drops from 2 to 1.
        assertEquals(1, areas.getById(country.getId()).getHasChildren());

        // Deleting country removes second along with it; other, which also sits under root, is
        // untouched.
        areas.deleteBatch(country.getId());
        assertEquals(List.of("other"), names(areas.list()));
        // other never had children, so its count stays 0.
        assertEquals(0, areas.getById(other.getId()).getHasChildren());
    }

    @Test
    void queryAreasEntityAndsItsFilters() {
        areas.saveSysAreas(area("root", "east province", "1"));
        areas.saveSysAreas(area("root", "east city", "2"));
        areas.saveSysAreas(area("root", "west city", "2"));
        areas.saveSysAreas(area("root", "east town", "21"));

        SysAreas filter = area(null, "east", null);
        // The name filter matches part of the name, so all three "east" areas come back in the
        // order they were saved.
        assertEquals(List.of("east province", "east city", "east town"), names(areas.queryAreasEntity(filter)));
        filter.setLevels(List.of("2", "21"));
        // levels keeps only areas whose levelCode is in the list: east city with 2 and east town
        // with 21.
        assertEquals(List.of("east city", "east town"), names(areas.queryAreasEntity(filter)));
        filter.setLevelCode("1");
        // The filters are combined with AND. levelCode "1" matches "21", and "21" is also in
        // levels, so only east town remains.
        assertEquals(List.of("east town"), names(areas.queryAreasEntity(filter)));
        // On its own, levelCode "1" matches both "1" and "21" but not "2".
        assertEquals(List.of("east province", "east town"), names(areas.queryAreasEntity(area(null, null, "1"))));
    }

    @Test
    void queryByParentIdFollowsUpdateSequence() {
        SysAreas country = saved("root", "country");
        SysAreas first = saved(country.getId(), "first");
        SysAreas second = saved(country.getId(), "second");
        saved(first.getId(), "city");
        // Only the direct children of country are listed, in sn order; city, which sits under
        // first, is left out.
        assertEquals(List.of("first", "second"), names(areas.queryByParentId(country.getId())));

        Map<String, Integer> sequence = new HashMap<>();
        sequence.put(first.getId(), 2);
        sequence.put(second.getId(), 1);
        // Swapping the two sn values reverses the listing.
        areas.updateSequence(sequence);
        assertEquals(List.of("second", "first"), names(areas.queryByParentId(country.getId())));
    }

    @Test
    void treeNestsThreeLevelsAndLeavesCarryNoChildren() {
        SysAreas country = saved("root", "country");
        SysAreas province = saved(country.getId(), "province");
        saved(province.getId(), "city");
        saved(country.getId(), "island");

        // An empty filter builds the whole tree, and its only top node is country.
        JSONArray tree = areas.tree(new SysAreas());
        assertEquals(1, tree.size());
        JSONArray provinces = tree.getJSONObject(0).getJSONArray("children");
        // Children are in sn order: province has sn 1 and island has sn 2.
        assertEquals(List.of("province", "island"), provinces.stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList()));
        JSONObject city = provinces.getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals("city", city.getString("name"));
        // A leaf has no children key at all rather than an empty list, so callers must check
        // whether the key exists.
        assertFalse(city.containsKey("children"));
        assertNull(provinces.getJSONObject(1).get("children"));
    }
}
