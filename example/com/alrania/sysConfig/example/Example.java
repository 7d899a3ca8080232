/*
 * Boots the Spring context from SysConfigConfiguration, then drives the dictionary and area
 * managers end to end and prints what they return. The dictionary code carries the current time in
 * milliseconds, so each run saves a code that earlier runs have not used. The same code is then
 * passed as the name filter to tree, so the printed tree is narrowed to the areas saved in this
 * run.
 */
package com.alrania.sysConfig.example;

import com.alrania.sysConfig.SysConfigConfiguration;
import com.alrania.sysConfig.persistence.manager.SysAreasManager;
import com.alrania.sysConfig.persistence.manager.SysDictionaryManager;
import com.alrania.sysConfig.persistence.model.SysAreas;
import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;

import java.util.Arrays;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Saves a dictionary with two details, enables it and reads it back; saves two areas and prints
 * their tree.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Closing the context at the end of the block releases the beans it created.
        try (ConfigurableApplicationContext context = SpringApplication.run(SysConfigConfiguration.class, args)) {
            SysDictionaryManager dictionaries = context.getBean(SysDictionaryManager.class);
            String code = "color" + System.currentTimeMillis();
            SysDictionary dictionary = new SysDictionary();
            dictionary.setCode(code);
            dictionary.setName("Color");
            dictionary.setTreeId("example");
            dictionary.setKindId(1);
            // Each detail gets flag 1, which marks it enabled; the tests show details with flag 0
            // left out of queries by code.
            dictionary.setDetails(Arrays.asList(detail("red", "Red"), detail("green", "Green")));
            System.out.println("saveDictionary: " + dictionaries.saveDictionary(dictionary));
            // saveDictionary fills in the id on the object passed to it. A newly saved dictionary
            // is a draft, and the tests show drafts left out of queryAllDictItems, so the
            // dictionary is set to status 1 before it is read.
            dictionaries.updateDictionariesStatus(dictionary.getId(), 1);
            // queryAllDictItems returns a map keyed by dictionary code, so get(code) picks out
            // this run's entry.
            System.out.println("queryAllDictItems: " + dictionaries.queryAllDictItems().get(code));
            // The trailing 1 matches the kind id set above.
            System.out.println("queryDictTextByKey(green): " + dictionaries.queryDictTextByKey(code, "green", 1));

            SysAreasManager areas = context.getBean(SysAreasManager.class);
            // "root" is the parent id that the tests use for top-level areas.
            SysAreas country = area("root", "Country " + code);
            // The save fills in the country's id, which the next line reads as the province's
            // parent.
            areas.saveSysAreas(country);
            areas.saveSysAreas(area(country.getId(), "Province of " + code));
            SysAreas filter = new SysAreas();
            filter.setName(code);
            System.out.println("tree: " + areas.tree(filter));
        }
    }

    private static SysDictionaryDetail detail(String value, String name) {
        SysDictionaryDetail detail = new SysDictionaryDetail();
        detail.setValue(value);
        detail.setName(name);
        detail.setFlag(1);
        return detail;
    }

    private static SysAreas area(String parentId, String name) {
        SysAreas area = new SysAreas();
        area.setParentId(parentId);
        area.setName(name);
        return area;
    }
}
