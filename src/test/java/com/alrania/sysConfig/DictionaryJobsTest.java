/*
 * Drives the dictionary, detail, cascade and type managers against the database and Redis,
 * checking both the stored rows and which cache keys appear or vanish. In these tests kind 1 goes
 * with no tenant, which makes a system dictionary, and kind 2 goes with a tenant. Saved
 * dictionaries start as drafts, so most tests save through enabled(). Cascades are built with
 * saveDictDetailLowerDetails, which takes an upper detail id, a lower dictionary id and
 * comma-separated lower detail ids. signIn sets the tenant that later queries read for.
 */
package com.alrania.sysConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.base.exception.ApplicationException;
import com.alrania.sysConfig.enums.BaseInfoStatus;
import com.alrania.sysConfig.persistence.manager.SysDictionaryCascadeManager;
import com.alrania.sysConfig.persistence.manager.SysDictionaryDetailManager;
import com.alrania.sysConfig.persistence.manager.SysDictionaryManager;
import com.alrania.sysConfig.persistence.manager.SysTypeManager;
import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.model.SysType;
import com.alrania.sysConfig.persistence.param.DictModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class DictionaryJobsTest extends JobTestBase {

    /**
     * Start of the Redis key under which all items are cached. The tests find ALL plus "t1" after
     * signing in as t1, and ALL on its own when no one has signed in.
     */
    private static final String ALL = "sys:dict:all:new:";

    @Resource
    SysDictionaryManager dictionaries;
    @Resource
    SysDictionaryDetailManager details;
    @Resource
    SysDictionaryCascadeManager cascades;
    @Resource
    SysTypeManager types;

    /**
     * Flag 1 makes the detail enabled; some tests change the flag to build hidden or draft
     * details.
     */
    private static SysDictionaryDetail detail(String value, String name) {
        SysDictionaryDetail detail = new SysDictionaryDetail();
        detail.setValue(value);
        detail.setName(name);
        detail.setFlag(1);
        return detail;
    }

    /**
     * Every dictionary is placed on the same tree node, so the sn numbering within one test is
     * shared across that node.
     */
    private static SysDictionary dictionary(String code, int kindId, String tenantId, SysDictionaryDetail... items) {
        SysDictionary dictionary = new SysDictionary();
        dictionary.setCode(code);
        dictionary.setName(code);
        dictionary.setTreeId("node");
        dictionary.setKindId(kindId);
        dictionary.setTenantId(tenantId);
        dictionary.setDetails(new ArrayList<>(Arrays.asList(items)));
        return dictionary;
    }

    /** Saves the dictionary and enables it. */
    private SysDictionary enabled(String code, int kindId, String tenantId, SysDictionaryDetail... items) throws Exception {
        SysDictionary dictionary = dictionary(code, kindId, tenantId, items);
        dictionaries.saveDictionary(dictionary);
        dictionaries.updateDictionariesStatus(dictionary.getId(), 1);
        return dictionary;
    }

    /**
     * Detail ids are read from the object that was passed to save, because the manager fills them
     * in there.
     */
    private static String id(SysDictionary dictionary, int index) {
        return dictionary.getDetails().get(index).getId();
    }

    /**
     * Sorted so that the check is about the sn values and not the order in which details load.
     */
    private List<Integer> detailSns(SysDictionary dictionary) {
        return dictionaries.loadDictionaryById(dictionary.getId()).getDetails().stream()
                .map(SysDictionaryDetail::getSn).sorted().collect(Collectors.toList());
    }

    /** The cached and the freshly built results differ in type only; compare them as JSON. */
    private static JSONObject json(Object result) {
        return JSON.parseObject(JSON.toJSONString(result));
    }

    /**
     * Collects the value of each item in the array, keeping their order.
     */
    private static List<String> values(JSONArray items) {
        return items.stream().map(o -> ((JSONObject) o).getString("value")).collect(Collectors.toList());
    }

    /**
     * Each string array becomes a row of text cells, and the first array is the header row.
     */
    private static MockMultipartFile sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
            return new MockMultipartFile("file", "dictionaries.xlsx", null, out.toByteArray());
        }
    }

    @Test
    void saveDictionaryNumbersDraftsPerNodeAndTenantAndTheirNewDetails() throws Exception {
        SysDictionary first = dictionary("sex", 2, "t1", detail("m", "Male"), detail("f", "Female"));
        // A new dictionary returns the add message and starts as a draft.
        assertEquals("新增成功", dictionaries.saveDictionary(first));
        assertEquals(1, first.getSn());
        assertTrue(BaseInfoStatus.isDraft(dictionaries.getById(first.getId()).getFlag()));
        // New details are numbered 1 and 2 in list order.
        assertEquals(List.of(1, 2), detailSns(first));

        SysDictionary otherTenant = dictionary("sex", 2, "t2");
        dictionaries.saveDictionary(otherTenant);
        // sn starts again at 1 for another tenant on the same node.
        assertEquals(1, otherTenant.getSn());
        SysDictionary sameTenant = dictionary("color", 2, "t1");
        dictionaries.saveDictionary(sameTenant);
        // The second t1 dictionary on the node gets 2.
        assertEquals(2, sameTenant.getSn());
        SysDictionary system = dictionary("level", 1, null);
        dictionaries.saveDictionary(system);
        // The system dictionary gets 3, one more than the largest sn on the node so far, which is
        // 2.
        assertEquals(3, system.getSn());

        SysDictionary edited = dictionaries.loadDictionaryById(first.getId());
        // The edited detail keeps the 7 it was given, and the added detail gets one more than the
        // largest, 8. The untouched detail keeps 2, so the sorted result is 2, 7, 8.
        edited.getDetails().get(0).setSn(7);
        edited.getDetails().add(detail("x", "Other"));
        // A loaded dictionary already has an id, so saving it is an edit and returns the edit
        // message.
        assertEquals("修改成功", dictionaries.saveDictionary(edited));
        assertEquals(List.of(2, 7, 8), detailSns(first));
    }

    @Test
    void saveDictionaryRefusesACodeUsedByTheTenantOrTheSystem() throws Exception {
        SysDictionary sex = dictionary("sex", 2, "t1");
        dictionaries.saveDictionary(sex);
        dictionaries.saveDictionary(dictionary("level", 1, null));

        // The same code under the same tenant is refused.
        assertThrows(ApplicationException.class, () -> dictionaries.saveDictionary(dictionary("sex", 2, "t1")));
        // A code held by a system dictionary is refused for a tenant as well.
        assertThrows(ApplicationException.class, () -> dictionaries.saveDictionary(dictionary("level", 2, "t2")));
        // The same code under another tenant is allowed.
        dictionaries.saveDictionary(dictionary("sex", 2, "t2"));
        sex.setName("Sex");
        // Editing a dictionary does not clash with its own code.
        assertEquals("修改成功", dictionaries.saveDictionary(sex));
        // The three rows are sex, level and the t2 sex; the refused saves left nothing behind.
        assertEquals(3, dictionaries.count());
    }

    @Test
    void deleteDictionariesRemovesDraftsWithTheirDetailsAndLinksOnly() throws Exception {
        SysDictionary draft = dictionary("draft", 1, null, detail("a", "A"));
        dictionaries.saveDictionary(draft);
        SysDictionary live = enabled("live", 1, null, detail("b", "B"));
        // Together with the next line, these cross links make each dictionary both the upper and
        // the lower end of a cascade.
        details.saveDictDetailLowerDetails(id(live, 0), draft.getId(), id(draft, 0));
        details.saveDictDetailLowerDetails(id(draft, 0), live.getId(), id(live, 0));

        // Saving the draft already wrote a key of its own, with the code in upper case.
        assertTrue(redis.hasKey("sys:dictionary:new:DRAFT:"));
        // A list that includes an enabled dictionary is refused as a whole: nothing is removed,
        // not even the draft.
        assertThrows(IllegalArgumentException.class, () -> dictionaries.deleteDictionaries(draft.getId() + "," + live.getId()));
        assertEquals(2, dictionaries.count());
        assertEquals(2, details.count());
        assertEquals(2, cascades.count());

        // On its own, the draft is deleted together with its detail, its cache key and both links,
        // including the one where it is the lower end.
        dictionaries.deleteDictionaries(draft.getId());
        assertFalse(redis.hasKey("sys:dictionary:new:DRAFT:"));
        assertEquals(List.of("live"), dictionaries.list().stream().map(SysDictionary::getCode).collect(Collectors.toList()));
        assertEquals(1, details.count());
        assertEquals(0, cascades.count());
    }

    @Test
    void updateDictionariesStatusWritesTheFlagAndDropsTheCache() throws Exception {
        SysDictionary sex = enabled("sex", 1, null, detail("m", "Male"));
        assertEquals(1, dictionaries.getById(sex.getId()).getFlag());
        // json() turns the result into a JSON object keyed by code.
        assertTrue(json(dictionaries.queryAllDictItems()).containsKey("sex"));
        assertTrue(redis.hasKey(ALL));

        // Status 2 does not count as enabled, so the dictionary drops out of the results, and both
        // the all-items key and the per-code key are removed.
        dictionaries.updateDictionariesStatus(sex.getId(), 2);
        assertFalse(redis.hasKey(ALL));
        assertFalse(redis.hasKey("sys:dictionary:new:SEX:"));
        assertTrue(dictionaries.queryAllDictItems().isEmpty());
    }

    @Test
    void theNextReadShowsSavedDetailsAndNewLinks() throws Exception {
        SysDictionary sex = enabled("sex", 1, null, detail("m", "Male"));
        SysDictionary level = enabled("level", 1, null, detail("high", "High"));
        // Fills the all-items cache so that the reads after it show whether the edits get through.
        dictionaries.queryAllDictItems();

        SysDictionary edited = dictionaries.loadDictionaryById(sex.getId());
        edited.getDetails().get(0).setName("Man");
        dictionaries.saveDictionary(edited);
        // The new name appears at once, so saving does not leave the old cached items behind.
        assertEquals("Man", json(dictionaries.queryAllDictItems()).getJSONArray("sex").getJSONObject(0).getString("name"));

        details.saveDictDetailLowerDetails(id(sex, 0), level.getId(), id(level, 0));
        // Each item of an upper detail carries lowerDic, which maps the lower dictionary's code to
        // the linked items.
        JSONObject lowerDic = json(dictionaries.queryAllDictItems()).getJSONArray("sex").getJSONObject(0).getJSONObject("lowerDic");
        assertEquals(List.of("high"), values(lowerDic.getJSONArray("level")));
    }

    @Test
    void importDicSavesRowsOfKnownTypesAndRefusesAnExistingCode() throws Exception {
        SysType type = new SysType();
        type.setKey("basic");
        types.save(type);
        String[] header = {"typeCode", "name", "key", "sn"};

        // A row whose type code matches no category key is skipped, so only the basic row is
        // saved.
        dictionaries.importDic(sheet(header, new String[] {"basic", "Sex", "sex", "4"}, new String[] {"unknown", "Level", "level", "5"}));
        SysDictionary sex = dictionaries.list().get(0);
        assertEquals(1, dictionaries.count());
        // treeId becomes the id of the category whose key is the type code, the sn text is parsed
        // to 4, and kind id becomes 1.
        assertEquals(List.of(type.getId(), "sex", "Sex", 4, 1), List.of(sex.getTreeId(), sex.getCode(), sex.getName(), sex.getSn(), sex.getKindId()));
        // Imported dictionaries start as drafts.
        assertTrue(BaseInfoStatus.isDraft(sex.getFlag()));

        // A sheet that contains one clashing code fails as a whole, so color is not saved either.
        assertThrows(ApplicationException.class, () -> dictionaries.importDic(
                sheet(header, new String[] {"basic", "Color", "color", "1"}, new String[] {"basic", "Sex", "sex", "2"})));
        assertEquals(1, dictionaries.count());
    }

    @Test
    void moveDictionariesAndUpdateDictionariesSequenceChangeTheRows() throws Exception {
        SysDictionary sex = enabled("sex", 1, null);
        // moveDictionaries sets treeId to the given node, and updateDictionariesSequence writes
        // each map value as the sn of its id.
        dictionaries.moveDictionaries(sex.getId(), "other");
        HashMap<String, Integer> sequence = new HashMap<>();
        sequence.put(sex.getId(), 9);
        dictionaries.updateDictionariesSequence(sequence);
        SysDictionary moved = dictionaries.getById(sex.getId());
        assertEquals("other", moved.getTreeId());
        assertEquals(9, moved.getSn());
    }

    @Test
    void syncDictionaryRedisWritesEnabledDictionariesWithTheirCascades() throws Exception {
        SysDictionary city = enabled("city", 1, null, detail("c1", "City 1"));
        SysDictionary province = enabled("province", 1, null, detail("p1", "Province 1"));
        SysDictionary zone = enabled("zone", 2, "t1", detail("z1", "Zone 1"));
        // A dictionary of another tenant and a draft are added so that the sync can be seen to
        // leave them out.
        enabled("foreign", 2, "t2", detail("x", "X"));
        dictionaries.saveDictionary(dictionary("draft", 1, null, detail("d", "D")));
        details.saveDictDetailLowerDetails(id(province, 0), city.getId(), id(city, 0));
        details.saveDictDetailLowerDetails(id(province, 0), zone.getId(), id(zone, 0));

        // The sync writes for the signed-in tenant, under ALL plus "t1".
        signIn("t1");
        dictionaries.syncDictionaryRedis();
        JSONObject all = JSON.parseObject(redis.opsForValue().get(ALL + "t1"));
        // The result holds the enabled system dictionaries plus t1's own; the t2 dictionary and
        // the draft are absent.
        assertEquals(List.of("city", "province", "zone"), all.keySet().stream().sorted().collect(Collectors.toList()));
        // Each dictionary also gets a key of its own, with the code in upper case, holding its
        // items and their lowerDic links to both city and zone.
        JSONObject lowerDic = JSON.parseArray(redis.opsForValue().get("sys:dictionary:new:PROVINCE:")).getJSONObject(0).getJSONObject("lowerDic");
        assertEquals(List.of("c1"), values(lowerDic.getJSONArray("city")));
        assertEquals(List.of("z1"), values(lowerDic.getJSONArray("zone")));
    }

    @Test
    void queryAllDictItemsGivesTheTenantsAndSystemDictionariesWithTwoCascadeLevels() throws Exception {
        SysDictionary district = enabled("district", 1, null, detail("d1", "District 1"), detail("d2", "District 2"));
        SysDictionary city = enabled("city", 1, null, detail("c1", "City 1"), detail("c2", "City 2"));
        SysDictionary province = enabled("province", 2, "t1", detail("p1", "Province 1"));
        enabled("foreign", 2, "t2", detail("x", "X"));
        details.saveDictDetailLowerDetails(id(province, 0), city.getId(), id(city, 0));
        // The links chain province to city and city to district, so district's d2 hangs two levels
        // down.
        details.saveDictDetailLowerDetails(id(city, 0), district.getId(), id(district, 1));

        signIn("t1");
        JSONObject all = json(dictionaries.queryAllDictItems());
        assertEquals(List.of("city", "district", "province"), all.keySet().stream().sorted().collect(Collectors.toList()));
        JSONObject cityLink = all.getJSONArray("province").getJSONObject(0).getJSONObject("lowerDic");
        assertEquals(List.of("c1"), values(cityLink.getJSONArray("city")));
        // The second level of cascade is filled in as well.
        assertEquals(List.of("d2"), values(cityLink.getJSONArray("city").getJSONObject(0).getJSONObject("lowerDic").getJSONArray("district")));
        assertTrue(redis.hasKey(ALL + "t1"));
        // The second call answers from the cache, and its JSON equals that of the first call.
        assertEquals(all, json(dictionaries.queryAllDictItems()));
    }

    @Test
    void queryDictItemsByCodeGivesEachCodeItsDetailsWithAndWithoutTheCache() throws Exception {
        enabled("sex", 1, null, detail("m", "Male"), detail("f", "Female"));
        enabled("level", 1, null, detail("high", "High"));
        enabled("color", 1, null, detail("red", "Red"));

        // There is no all-items key yet, so this lookup has to read the database.
        assertFalse(redis.hasKey(ALL));
        // Codes are passed comma-separated. The result maps exactly the requested codes, each to
        // its items in sn order.
        JSONObject fromDatabase = json(dictionaries.queryDictItemsByCode("sex,level"));
        assertEquals(List.of("m", "f"), values(fromDatabase.getJSONArray("sex")));
        assertEquals(List.of("high"), values(fromDatabase.getJSONArray("level")));
        assertEquals(2, fromDatabase.size());

        // Fills the all-items cache, after which the same lookup must give the same values.
        dictionaries.queryAllDictItems();
        JSONObject fromCache = json(dictionaries.queryDictItemsByCode("sex,level"));
        assertEquals(values(fromDatabase.getJSONArray("sex")), values(fromCache.getJSONArray("sex")));
        assertEquals(values(fromDatabase.getJSONArray("level")), values(fromCache.getJSONArray("level")));
    }

    @Test
    void queryDictTextByKeyFindsAndCachesTheText() throws Exception {
        enabled("sex", 2, "t1", detail("m", "Male"), detail("f", "Female"));
        signIn("t1");
        // Returns the name of the detail whose value is f.
        assertEquals("Female", dictionaries.queryDictTextByKey("sex", "f", 2));
        // The text is cached under a key built from the code, the value and the tenant.
        assertEquals("Female", redis.opsForValue().get("sys:cache:dict:new_sex:f:t1"));
        // An unknown value gives an empty string, not null.
        assertEquals("", dictionaries.queryDictTextByKey("sex", "unknown", 2));
        signIn("t2");
        // Signed in as t2, the t1 dictionary cannot be seen and the text is empty.
        assertEquals("", dictionaries.queryDictTextByKey("sex", "f", 2));
    }

    @Test
    void queryDictListItemsByCodeGivesEnabledPairsInOrder() throws Exception {
        SysDictionaryDetail hidden = detail("h", "Hidden");
        hidden.setFlag(0);
        enabled("sex", 1, null, detail("m", "Male"), hidden, detail("f", "Female"));
        // The detail with flag 0 is left out, and the rest come in sn order, which here is the
        // order they were saved.
        List<DictModel> items = dictionaries.queryDictListItemsByCode("sex");
        assertEquals(List.of("m=Male", "f=Female"), items.stream().map(i -> i.getValue() + "=" + i.getText()).collect(Collectors.toList()));
        // The mapper called with a null tenant gives the same two items.
        assertEquals(2, details.queryDictModelItemsByCode("sex", null).size());
        enabled("color", 2, "t1", detail("red", "Red"));
        enabled("color", 2, "t2", detail("blue", "Blue"));
        // Given a tenant, only that tenant's dictionary with this code is used.
        assertEquals(List.of("red"), details.queryDictModelItemsByCode("color", "t1").stream().map(DictModel::getValue).collect(Collectors.toList()));
        assertEquals(List.of("Male", "Female"), details.queryDictItemsByCode("sex", null).stream()
                .map(SysDictionaryDetail::getName).collect(Collectors.toList()));
    }

    @Test
    void lowerDictionaryLinksAreSavedQueriedAndRemoved() throws Exception {
        SysDictionary city = enabled("city", 1, null, detail("c1", "City 1"), detail("c2", "City 2"), detail("c3", "City 3"));
        SysDictionary province = enabled("province", 1, null, detail("p1", "Province 1"));
        String p1 = id(province, 0);
        // Together with the next call this links c1, c2 and c3. c2 is linked twice but is stored
        // once, so there are 3 links in all.
        details.saveDictDetailLowerDetails(p1, city.getId(), id(city, 0) + "," + id(city, 1));
        details.saveDictDetailLowerDetails(p1, city.getId(), id(city, 1) + "," + id(city, 2));
        assertEquals(3, cascades.count());
        // Lists the dictionaries linked below p1.
        assertEquals(List.of("city"), dictionaries.queryLowerDictionary(p1).stream().map(SysDictionary::getCode).collect(Collectors.toList()));
        // All three city details linked under p1, in order.
        assertEquals(List.of("c1", "c2", "c3"), dictionaries.queryLowerDictionaryDetail(city.getId(), p1).stream()
                .map(SysDictionaryDetail::getValue).collect(Collectors.toList()));

        dictionaries.queryAllDictItems();
        // Removes only the c1 and c3 links and drops the all-items cache. The details themselves
        // stay: 3 cities plus p1 make 4.
        details.delLowerDetails(p1, id(city, 0) + "," + id(city, 2));
        assertFalse(redis.hasKey(ALL));
        assertEquals(List.of("c2"), dictionaries.queryLowerDictionaryDetail(city.getId(), p1).stream()
                .map(SysDictionaryDetail::getValue).collect(Collectors.toList()));
        assertEquals(4, details.count());
    }

    @Test
    void deleteDictionaryDetailsRemovesDraftsAndTheirLinksOnly() throws Exception {
        SysDictionaryDetail draft = detail("d", "Draft");
        // With its flag cleared, this detail can be deleted, while details with flag 1 cannot.
        draft.setFlag(null);
        SysDictionary sex = enabled("sex", 1, null, draft, detail("m", "Male"));
        SysDictionary level = enabled("level", 1, null, detail("high", "High"));
        details.saveDictDetailLowerDetails(id(sex, 0), level.getId(), id(level, 0));
        details.saveDictDetailLowerDetails(id(level, 0), sex.getId(), id(sex, 0));
        dictionaries.queryAllDictItems();

        // One enabled detail in the list makes the whole call fail, and nothing is removed.
        assertThrows(IllegalArgumentException.class, () -> details.deleteDictionaryDetails(id(sex, 0) + "," + id(sex, 1)));
        assertEquals(3, details.count());
        assertEquals(2, cascades.count());

        // The draft is removed together with both of its links, whether it is the upper or the
        // lower end, and the all-items cache is dropped.
        details.deleteDictionaryDetails(id(sex, 0));
        assertNull(details.getById(id(sex, 0)));
        assertEquals(0, cascades.count());
        assertFalse(redis.hasKey(ALL));
    }

    @Test
    void detailStatusAndSequenceAreWritten() throws Exception {
        SysDictionary sex = enabled("sex", 1, null, detail("m", "Male"), detail("f", "Female"), detail("x", "Other"));
        dictionaries.queryAllDictItems();
        // Status 2 goes to both listed details, and the third keeps 1.
        details.updateDictionariesDetailsStatus(id(sex, 0) + "," + id(sex, 1), 2);
        assertFalse(redis.hasKey(ALL));
        HashMap<String, Integer> sequence = new HashMap<>();
        sequence.put(id(sex, 2), 5);
        // Only the listed detail's sn changes, to 5.
        details.updateDictionariesDetailsSequence(sequence);

        assertEquals(List.of(2, 2, 1), sex.getDetails().stream().map(d -> details.getById(d.getId()).getFlag()).collect(Collectors.toList()));
        assertEquals(5, details.getById(id(sex, 2)).getSn());
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("DICTIONARY_ID_", sex.getId());
        // The criteria keys are column names. The largest sn under the dictionary is 5, so the
        // next one is 5 + 1 = 6.
        assertEquals(6, details.getNextDetailSequence(criteria));
        criteria.put("DICTIONARY_ID_", "none");
        // With no matching rows the next sn is 1.
        assertEquals(1, details.getNextDetailSequence(criteria));
    }

    @Test
    void querySysDictionaryDetailAndGetTextByValueFindDetails() throws Exception {
        SysDictionary sex = enabled("sex", 1, null, detail("m", "Male"), detail("f", "Female"));
        enabled("other", 1, null, detail("m", "Male"));
        SysDictionaryDetail probe = new SysDictionaryDetail();
        probe.setName("Male");
        // The name alone matches the Male detail of both dictionaries.
        assertEquals(2, details.querySysDictionaryDetail(probe).size());
        probe.setDictionaryId(sex.getId());
        // Adding the dictionary id narrows the result to sex.
        assertEquals(List.of("m"), details.querySysDictionaryDetail(probe).stream().map(SysDictionaryDetail::getValue).collect(Collectors.toList()));
        probe.setFlag(0);
        // The flag filters too, and no detail of sex has flag 0.
        assertTrue(details.querySysDictionaryDetail(probe).isEmpty());

        // Looks up the text by value and then by code; the dictionary named other has no f, so the
        // result is an empty string.
        assertEquals("Female", details.getTextByValue("f", "sex"));
        assertEquals("", details.getTextByValue("f", "other"));
    }
}
