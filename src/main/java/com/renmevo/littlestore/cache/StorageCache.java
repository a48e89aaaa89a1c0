/*
 * Caches all storages from StorageDao in the inherited list and remembers the default one found
 * during refresh. Lookups scan the list linearly and return the first match or null;
 * getDefaultStorage is null before the first refresh and when no storage is flagged as default.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.StorageDao;

import java.util.Iterator;

public class StorageCache extends ListCache
{
	private static StorageCache storageCache;
	private LSStorage defaultStorage;
	
	public StorageCache()
	{
		
	}
	
	public static StorageCache getInstance()
	{
		if(storageCache == null)
		{
			storageCache = new StorageCache();
		}
		return storageCache;
	}
	
		
	public LSStorage findById(int storageId)
	{
		LSStorage storage = null;
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			// Exact class match: subclasses of LSStorage are skipped here, while refresh accepts
			// them through instanceof.
			if(!LSStorage.class.equals(obj.getClass())){
				continue;
			}
			
			LSStorage storageObj = (LSStorage) obj;
			if(storageObj.getID() == storageId){
				storage = storageObj;
				break;
			}
		}
		return storage;
	}
	
	public LSStorage findByName(String storageName)
	{
		if(storageName == null || storageName.length() <= 0)
		{
			return null;
		}
		
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object obj = items.next();
			if(!LSStorage.class.equals(obj.getClass())){
				continue;
			}
			
			LSStorage storage = (LSStorage) obj;
			if(!storage.getName().equals(storageName)){
				continue;
			}
			return storage;
		}
		
		return null;
	}

	
	@Override
	public void refresh() 
	{
		// Reset first so that a default removed from the database does not survive the reload; if
		// several storages are flagged, the first one wins.
		defaultStorage = null;
		
		list.clear();
		list.addAll(StorageDao.getInstance().findAll(ActivityResources.dbQueue));
		
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object obj = items.next();
			if(!(obj instanceof LSStorage)){
				continue;
			}
			
			LSStorage storage = (LSStorage) obj;
			if(storage.getIsDefault()){
				defaultStorage = storage;
				break;
			}
		}
	}
	
	public LSStorage getDefaultStorage()
	{
		return defaultStorage;
	}
	
}
