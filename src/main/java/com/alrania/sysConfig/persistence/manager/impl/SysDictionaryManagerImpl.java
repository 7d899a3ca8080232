/*
 * Manages system data dictionaries and their detail rows through MyBatis-Plus DAOs, and mirrors
 * enabled ones into one shared cache. Writes (save, delete, status change) change the database
 * first, then evict or rebuild cache keys. Reads try the cache first and fall back to queries that
 * also refill it. There are two main key families. "sys:dictionary:new:CODE:" holds one
 * dictionary's details. "sys:dict:all:new:<tenant>" holds a map from code to nested detail trees,
 * built by following cascade links recursively. Every tenant-scoped query covers the current
 * tenant's dictionaries plus the system-level ones (kind id 1).
 */
package com.alrania.sysConfig.persistence.manager.impl;

import com.alibaba.fastjson.JSONObject;
import com.alrania.base.cache.CacheManager;
import com.alrania.base.cache.ICache;
import com.alrania.base.cache.setting.CacheSetting;
import com.alrania.base.context.BaseContext;
import com.alrania.base.exception.ApplicationException;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.JsonUtil;
import com.alrania.poi.util.ExcelUtil;
import com.alrania.sysConfig.enums.BaseInfoStatus;
import com.alrania.sysConfig.persistence.dao.SysDictionaryCascadeDao;
import com.alrania.sysConfig.persistence.dao.SysDictionaryDao;
import com.alrania.sysConfig.persistence.dao.SysDictionaryDetailDao;
import com.alrania.sysConfig.persistence.manager.SysDictionaryDetailManager;
import com.alrania.sysConfig.persistence.manager.SysDictionaryManager;
import com.alrania.sysConfig.persistence.manager.SysTypeManager;
import com.alrania.sysConfig.persistence.model.SysDictionary;
import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;
import com.alrania.sysConfig.persistence.model.SysDictionaryDetail;
import com.alrania.sysConfig.persistence.model.SysType;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.alrania.sysConfig.vo.DataDictExcelVo;
import com.alrania.sysConfig.vo.DictionaryDetailVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.helper.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 *
 * 系统数据字典表 处理实现类
 *
 */
@Service
public class SysDictionaryManagerImpl extends BaseManagerImpl<SysDictionaryDao, SysDictionary> implements SysDictionaryManager {

	@Resource
	SysDictionaryDao sysDictionaryDao;
	@Resource
	SysDictionaryDetailManager sysDictionaryDetailManager;
	@Resource
	SysDictionaryCascadeDao sysDictionaryCascadeDao;
	@Resource
	SysDictionaryDetailDao sysDictionaryDetailDao;
	@Resource
	SysTypeManager sysTypeManager;
	@Resource
	BaseContext baseContext;
	@Resource
	CacheManager cacheManager;
	/**
	 * Every method fetches the cache with an empty name and this one setting, so all key families
	 * live in the same cache.
	 */
	private static final CacheSetting cacheSetting = CacheSetting.buildDefault("字典缓存");

	/**
	 * 保存系统数据字典表
	 * */
	@Override
	@Transactional
	public String saveDictionary(SysDictionary sysDictionary) throws Exception {
		//判重
		checkValidity(sysDictionary);
		ICache cache = cacheManager.getCache("", cacheSetting);
		String msg ="";
		List<SysDictionaryDetail> details = sysDictionary.getDetails();
		// A blank id marks a new dictionary; any other id is treated as an update.
		if(StringUtil.isBlank(sysDictionary.getId())){
			//新增
			Map<String, Object> map = new HashMap<>();
			//查询该分类下字典最大排序号
			map.put("TREE_ID_", sysDictionary.getTreeId());
			// System-level dictionaries are numbered across the whole tree, while tenant
			// dictionaries are numbered within their tree and tenant.
			if(sysDictionary.getKindId() != 1){ //不是系统级别的，则以tenant_id为条件分组
				map.put("TENANT_ID_", sysDictionary.getTenantId());
			}
			sysDictionary.setSn(this.getNextSequence(map));
			// New dictionaries always start as drafts, which is the only state deleteDictionaries
			// accepts.
			sysDictionary.setFlag(BaseInfoStatus.DRAFT.getId());
			msg = "新增成功";
		}
		else{//修改
			//清除该租户下所有字典缓存
			cache.delLike("sys:dict:all:new:"+ sysDictionary.getTenantId());
			msg ="修改成功";
		}
		// For a new record this assigns the id that the detail loop below copies into each detail.
		saveOrUpdate(sysDictionary);

		if(details != null && details.size()>0){
			for(int i=0;i<details.size();i++){
				//字典中明细数据的排序序号
				SysDictionaryDetail detail = details.get(i);
				detail.setDictionaryId(sysDictionary.getId());
				// Only new detail rows get the next sequence within this dictionary; existing rows
				// keep their stored sn.
				if(StringUtils.isBlank(detail.getId())) {
					Map<String, Object> criteriaMap = new HashMap<String, Object>();
					criteriaMap.put("DICTIONARY_ID_", sysDictionary.getId());
					detail.setSn(sysDictionaryDetailManager.getNextDetailSequence(criteriaMap));
				}
				sysDictionaryDetailManager.saveOrUpdate(detail);
			}

			// The key is the upper-cased code plus a trailing colon; delete, status change and
			// sync build the same form, so they hit the same entry.
			String key = "sys:dictionary:new:"+sysDictionary.getCode().toUpperCase()+":";
			// Caches the details as submitted, with no flag filter; the sync on the next line may
			// overwrite this entry with the enabled-only tree form.
			cache.put(key, JSONObject.toJSONString(sysDictionary.getDetails()));
		}

		// Rebuilds both key families for the current tenant after the write.
		this.syncDictionaryRedis();
		return msg;
	}

	/**
	 * 批量删除系统数据字典表
	 */
	@Override
	@Transactional
	public void deleteDictionaries(String ids) throws Exception {
		Assert.hasText(ids, "ids不能为空");
		// Ids are comma-separated, e.g. "a,b" becomes two ids. Ids with no stored row are skipped
		// by the loop but still passed to the batch delete.
		List<String> idsList = Arrays.asList(ids.split(","));
		ICache cache = cacheManager.getCache("", cacheSetting);

		List<SysDictionary> list = sysDictionaryDao.selectBatchIds(idsList);
		for(SysDictionary sysDictionary: list){
			// A single non-draft dictionary throws an IllegalArgumentException. Because that is a
			// runtime exception, the transaction rolls back the cascade and detail deletes already
			// done.
			Assert.isTrue(BaseInfoStatus.isDraft(sysDictionary.getFlag()), String.format("%s状态不为“草稿”状态,不能删除。",sysDictionary.getName()));
			
			String key = "sys:dictionary:new:"+sysDictionary.getCode().toUpperCase()+":";
			cache.evict(key);
			// Removes cascade links where this dictionary is the lower side, or where the upper
			// detail belongs to it. This must run before the detail delete, because the subquery
			// reads the detail rows.
			UpdateWrapper<SysDictionaryCascade> wrapper = new UpdateWrapper<>();
			
			wrapper.eq("LOWER_DIC_ID_",sysDictionary.getId());
			wrapper.or(wq->wq.inSql("DETAIL_ID_","select id_ from portal_sys_dictionary_detail  where DICTIONARY_ID_ = '"+sysDictionary.getId()+"'"));
		
			sysDictionaryCascadeDao.delete(wrapper);
			
			UpdateWrapper<SysDictionaryDetail> updateWrapper = new UpdateWrapper<>();

			updateWrapper.eq("DICTIONARY_ID_", sysDictionary.getId());
			sysDictionaryDetailDao.delete(updateWrapper);

		}
		// Drops the aggregate key of every tenant, not just the current one.
		cache.delLike("sys:dict:all:new:");
		// Dictionary rows go last, after their dependent cascade and detail rows.
		sysDictionaryDao.deleteBatchIds(idsList);
		this.syncDictionaryRedis();
	}

	/**
	 * 启用/停用系统数据字典表
	 * */
	@Override
	public void updateDictionariesStatus(String ids, Integer status) {
		Assert.hasText(ids, "ids不能为空");
		ICache cache = cacheManager.getCache("", cacheSetting);
		List<String> idsList = Arrays.asList(ids.split(","));
		// Updates the status first and then reloads the rows, so the codes for eviction come from
		// the stored records.
		sysDictionaryDao.updateDictionariesStatus(idsList, status);
		List<SysDictionary> list = sysDictionaryDao.selectBatchIds(idsList);
		// Any status other than 1 evicts the per-code entries. Enabling evicts nothing; those
		// entries are refilled by a later sync or by the fallback in queryDictItemsByCode.
		if(status != 1){
			for(SysDictionary sysDictionary: list){
				String key = "sys:dictionary:new:"+sysDictionary.getCode().toUpperCase()+":";
				cache.evict(key);
			}
		}
		// Every tenant's aggregate is dropped and is rebuilt lazily by queryAllDictItems.
		cache.delLike("sys:dict:all:new:");
	}

	/**
	 * 导入excel字典
	 * */
	@Override
	public void importDic(MultipartFile file) throws Exception {
		List<DataDictExcelVo>  list = ExcelUtil.readExcel(DataDictExcelVo.class ,file);
		List<SysDictionary> saveList = new ArrayList<>();
		for(DataDictExcelVo vo : list){
			String typeCode = vo.getTypeCode();//字典分类
			SysType sysType = sysTypeManager.getByKey(typeCode);
			// Rows whose type code matches no type are skipped without error.
			if(sysType != null){
				SysDictionary dataDict = new SysDictionary();
				dataDict.setTreeId(sysType.getId());
				dataDict.setName(vo.getName());
				dataDict.setCode(vo.getKey());
				// Imported dictionaries are system-level drafts.
				dataDict.setKindId(1);
				dataDict.setFlag(BaseInfoStatus.DRAFT.getId());
				// A non-numeric sn cell throws NumberFormatException and aborts the whole import.
				dataDict.setSn(Integer.valueOf(vo.getSn()));
				// Checks against stored rows and the rows before it. Nothing is saved until every
				// row has passed.
				checkValidity(dataDict);//校验编码是否重复
				// Same-file duplicates are compared with case-sensitive equals, so "abc" and "ABC"
				// both pass this check.
				if(saveList.stream().anyMatch(saved -> saved.getCode().equals(dataDict.getCode()))){
					throw new ApplicationException("编码【" + dataDict.getCode() + "】已存在，请修改后尝试！");
				}
				saveList.add(dataDict);
			}
		}
		if(!CollectionUtils.isEmpty(saveList)){
			this.saveBatch(saveList);
		}
	}

	/**
	 * 根据Id查询字典数据列表
	 * */
	@Override
	public SysDictionary loadDictionaryById(String id) {
		SysDictionary sysDictionary = sysDictionaryDao.selectById(id);

		// Returns null when the id is not found. Details are loaded with no flag filter or
		// ordering, unlike the cache builders.
		if(sysDictionary != null){
			QueryWrapper<SysDictionaryDetail> queryWrapper = new QueryWrapper<>();

			queryWrapper.eq("DICTIONARY_ID_", id);

			List<SysDictionaryDetail> detail = sysDictionaryDetailDao.selectList(queryWrapper);
			sysDictionary.setDetails(detail);
		}
		return sysDictionary;
	}

	/**
	 * 移动系统数据字典表
	 * */
	@Override
	public void moveDictionaries(String ids, String treeId) {
		//判断参数是否为空
		Assert.hasText(ids, "ids不能为空");
		Assert.hasText(treeId, "treeId不能为空");
		List<String> idsList = Arrays.asList(ids.split(","));
		// Only the tree assignment changes; no cache key is touched.
		sysDictionaryDao.moveDictionaries(idsList, treeId);
	}

	/**
	 * 更新字典（拖拽）
	 * */
	@Override
	public void updateDictionariesSequence(HashMap<String, Integer> map) {
		// The map's keys and sequence values go unchanged to the inherited updateSequence.
		updateSequence(map);
	}

	/**
	 * 同步缓存
	 * @throws IOException 
	 */
	@Override
	public void syncDictionaryRedis() throws IOException {
		ICache cache = cacheManager.getCache("", cacheSetting);
		// A blank tenant adds no tenant filter, so every enabled dictionary is loaded.
		String tenantId = baseContext.getCurrentTenantId();
		QueryWrapper<SysDictionary> queryWrapper = new QueryWrapper<>();
		// Like queryAllDictItems: the tenant's own and the system-level dictionaries.
		if(StringUtils.isNotBlank(tenantId)){
			queryWrapper.and(wq->wq.eq("TENANT_ID_", tenantId).or().eq("KIND_ID_", 1));
		}
		queryWrapper.eq("flag_", 1);
		List<SysDictionary> list = sysDictionaryDao.selectList(queryWrapper);

		// With no enabled dictionaries, nothing is deleted and existing keys stay as they were.
		if(list.size()>0){
			cache.delLike("sys:dict:all:new:");

			Map<String, List<DictionaryDetailVo>> lowerRes = new HashMap<>();
			for (SysDictionary sysDictionary : list) {
				String key = "sys:dictionary:new:"+sysDictionary.getCode().toUpperCase()+":";

				// First writes the flat, sn-ordered detail list under the per-code key.
				this.setDictionaryDetails(sysDictionary, key);

				// A null detail id means top level: all enabled details of this dictionary, each
				// carrying its cascaded lower dictionaries.
				List<DictionaryDetailVo> dictModelList =  this.setDictionaryLowerDetails(sysDictionary, null);
				lowerRes.put(sysDictionary.getCode(), dictModelList);
			}
			if(lowerRes != null && lowerRes.size()>0){
				// The key is built by string concatenation, so a null tenant yields a key ending
				// in "null".
				cache.put("sys:dict:all:new:"+tenantId, JsonUtil.toJson(lowerRes));
				// Overwrites each per-code key written above with the tree form, so after sync
				// these keys hold DictionaryDetailVo JSON. A failed serialization is printed, and
				// the loop goes on with the next key.
				lowerRes.forEach((key,dictList)->{
					try {
						cache.put("sys:dictionary:new:"+key.toUpperCase()+":", JsonUtil.toJson(dictList));
					} catch (IOException e) {
						e.printStackTrace();
					}
				});
			}
		}
	}
	
	@Override
	public List<SysDictionary> queryLowerDictionary(String detailId) {
		return sysDictionaryDao.queryLowerDictionary(detailId);
	}

	/** 查询所有数据字典数据 */
	@Override
	public Map<String, List<DictionaryDetailVo>> queryAllDictItems() throws IOException {
		ICache cache = cacheManager.getCache("", cacheSetting);
		Map<String, List<DictionaryDetailVo>> res = null;
		String tenantId = baseContext.getCurrentTenantId();
		if(cache.get("sys:dict:all:new:"+tenantId) != null){
			res = JsonUtil.toMap(cache.get("sys:dict:all:new:"+tenantId).toString());
		}
		// An empty cached map counts as a miss and triggers a rebuild from the database.
		if(res == null || res.size()==0){
			QueryWrapper<SysDictionary> queryWrapper = new QueryWrapper<>();
			if(StringUtils.isNotBlank(tenantId)){
				queryWrapper.and(wq->wq.eq("TENANT_ID_", tenantId).or().eq("KIND_ID_", 1));
			}
			queryWrapper.eq("FLAG_", 1);
			List<SysDictionary> dictList = sysDictionaryDao.selectList(queryWrapper);
			res = new HashMap<String, List<DictionaryDetailVo>>();
			for (SysDictionary dict : dictList) {
				List<DictionaryDetailVo> dictModelList =  this.setDictionaryLowerDetails(dict, null);
				res.put(dict.getCode(), dictModelList);
			}
			// Only a non-empty result is cached, so a tenant with no enabled dictionaries queries
			// the database on every call.
			if(res != null && res.size()>0){
				cache.put("sys:dict:all:new:"+tenantId, JsonUtil.toJson(res));
			}
		}
		return res;
	}
	
	/** 根据多个字典Code获取对应的所有数据字典 */
	@Override
	public Map<String, List<SysDictionaryDetail>> queryDictItemsByCode(String codes) throws IOException {
		ICache cache = cacheManager.getCache("", cacheSetting);
		String tenantId = baseContext.getCurrentTenantId();
		List<String> codeList = Arrays.asList(codes.split(","));
		Map<String, List<SysDictionaryDetail>> redisDict = null;
		Map<String, List<SysDictionaryDetail>> res = null;
		if(cache.get("sys:dict:all:new:"+tenantId) != null){
			redisDict = JsonUtil.toMap(cache.get("sys:dict:all:new:"+tenantId).toString());
		}

		// Served from the aggregate key. A requested code that is not in it maps to null instead
		// of being dropped.
		if(redisDict!=null && redisDict.size()>0){
			res = new HashMap<String, List<SysDictionaryDetail>>();
			for (String code : codeList) {
				res.put(code, redisDict.get(code));
			}
		}
		// The database path runs only when the aggregate is missing or empty. It refills the
		// per-code keys but not the aggregate, and codes with no enabled dictionary are absent
		// from the result.
		if(redisDict==null || res==null){
			res = new HashMap<String, List<SysDictionaryDetail>>();
			QueryWrapper<SysDictionary> queryWrapper = new QueryWrapper<>();
			if(StringUtils.isNotBlank(tenantId)){
				queryWrapper.and(wq->wq.eq("TENANT_ID_", tenantId).or().eq("KIND_ID_", 1));
			}
			queryWrapper.eq("FLAG_", 1).in("CODE_",codeList);
			List<SysDictionary> dictList = sysDictionaryDao.selectList(queryWrapper);
			for (SysDictionary dict : dictList) {
				String key = "sys:dictionary:new:"+dict.getCode().toUpperCase()+":";
				List<SysDictionaryDetail> dictModelList = this.setDictionaryDetails(dict, key);
				res.put(dict.getCode(), dictModelList);
			}
		}
		return res;
	}
	/** 根据字典Code和Code值获取对应的Text */
	@Override
	public String queryDictTextByKey(String code, String key, int kindId) {
		ICache cache = cacheManager.getCache("", cacheSetting);
		// Example: code "sex", key "1", kindId 2, tenant "t1" gives "sys:cache:dict:new_sex:1:t1";
		// with kindId 1 the tenant suffix is left off, so all tenants share one entry.
		String redisKey = "sys:cache:dict:new_"+code+":"+key;
		String tenantId = null;
		if(kindId != 1){
			tenantId = baseContext.getCurrentTenantId();
			redisKey = redisKey + ":" + tenantId;
		}
		Object cached = cache.get(redisKey);
		if(cached != null){
			return cached.toString();
		}
		String val = "";
		// A null tenant is passed for system-level lookups.
		for (SysDictionaryDetail detail : sysDictionaryDetailDao.queryDictItemsByCode(code, tenantId)) {
			// The first detail whose value equals the key wins and is cached. With no match the
			// result is "" and nothing is cached, so every repeat goes to the database.
			if(key.equals(detail.getValue())){
				val = detail.getName();
				cache.put(redisKey, val);
				break;
			}
		}
		return val;
	}
	/** 根据字典Code查询字典数据 */
	@Override
	public List<DictModel> queryDictListItemsByCode(String code) {
		String tenantId = baseContext.getCurrentTenantId();
		// Reads straight from the database; no cache is used.
		return sysDictionaryDetailDao.queryDictModelItemsByCode(code, tenantId);
	}

	@Override
	public List<SysDictionaryDetail> queryLowerDictionaryDetail(String dictLowerId, String detailId) {
		return sysDictionaryDetailDao.queryLowerDictionaryDetail(dictLowerId, detailId);
	}
	
	/**
	 * 验证字典code是否重复
	 * */
	private void checkValidity(SysDictionary sysDictionary) {

		QueryWrapper<SysDictionary> queryWrapper = new QueryWrapper<>();
		// Matches the same code within the submitted tenant, or the same code on any system-level
		// dictionary. When the tenant is blank the tenant condition drops out, so any dictionary
		// with that code matches.
		queryWrapper.and(wq->wq.eq("CODE_", sysDictionary.getCode())
				.eq(StringUtils.isNotBlank(sysDictionary.getTenantId()),"TENANT_ID_", sysDictionary.getTenantId())
				.or(qq->qq.eq("CODE_",sysDictionary.getCode())
				.eq("KIND_ID_", 1)));

		// On update the record's own row is excluded, so it can keep its own code.
		queryWrapper.ne(StringUtils.isNotBlank(sysDictionary.getId()),"ID_", sysDictionary.getId());
		int num = sysDictionaryDao.selectCount(queryWrapper);
		if (num > 0) {
			throw new ApplicationException(
					"编码【" + sysDictionary.getCode() + "】已存在，请修改后尝试！");
		}

	}
	/**
	 * 获取字典明细数据
	 * */
	private List<SysDictionaryDetail> setDictionaryDetails(SysDictionary sysDictionary, String key) {
		ICache cache = cacheManager.getCache("", cacheSetting);
		QueryWrapper<SysDictionaryDetail> detailWrapper = new QueryWrapper<>();

		// Only enabled details, ordered by sn. The list is both cached under the given key and
		// returned.
		detailWrapper.eq("FLAG_", 1);
		detailWrapper.eq("DICTIONARY_ID_", sysDictionary.getId());
		detailWrapper.orderByAsc("SN_");

		List<SysDictionaryDetail> detailEntityList = sysDictionaryDetailDao.selectList(detailWrapper);

		cache.put(key, JSONObject.toJSONString(detailEntityList));
		return detailEntityList;
	}
	/**
	 * 递归查询字典明细以及级联下级字典对象
	 * */
	private List<DictionaryDetailVo> setDictionaryLowerDetails(SysDictionary sysDictionary, String detailId) {

		QueryWrapper<SysDictionaryDetail> detailWrapper = new QueryWrapper<>();

		detailWrapper.eq("FLAG_", 1);
		detailWrapper.eq("DICTIONARY_ID_", sysDictionary.getId());
		// With a detail id, only the lower details linked from that upper detail through the
		// cascade table are kept; with none, the condition is skipped.
		detailWrapper.inSql(StringUtils.isNotEmpty(detailId),"id_", "select c.LOWER_DETAIL_ID_ from portal_sys_dictionary_cascade c where c.DETAIL_ID_='"+detailId+"'");
		detailWrapper.orderByAsc("SN_");

		List<SysDictionaryDetail> detailEntityList = sysDictionaryDetailDao.selectList(detailWrapper);
		List<DictionaryDetailVo> detailList = null;
		if(detailEntityList != null){
			detailList = new ArrayList<>();
			Map<String,List<DictionaryDetailVo>> res = null;
			for (SysDictionaryDetail detail : detailEntityList) {

				DictionaryDetailVo dicDetailVo = new DictionaryDetailVo();

				dicDetailVo.setId(detail.getId());
				dicDetailVo.setDictionaryId(detail.getDictionaryId());
				dicDetailVo.setName(detail.getName());
				dicDetailVo.setValue(detail.getValue());
				dicDetailVo.setSequence(detail.getSn());

				// Each detail looks up the dictionaries cascaded beneath it and recurses with its
				// own id. The recursion ends only when the cascade links form no cycle.
				List<SysDictionary> list = this.queryLowerDictionary(detail.getId());
				// A fresh map per detail. lowerDic is set only when at least one lower dictionary
				// exists, so leaf details leave it unset.
				res = new HashMap<>();
				for (SysDictionary dict : list) {
					List<DictionaryDetailVo> dictModelList =  this.setDictionaryLowerDetails(dict, detail.getId());
					res.put(dict.getCode(), dictModelList);
					dicDetailVo.setLowerDic(res);
				}
				detailList.add(dicDetailVo);
			}
		}
		return detailList;
	}

}
