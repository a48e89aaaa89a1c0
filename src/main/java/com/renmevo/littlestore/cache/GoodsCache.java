/*
 * Holds the goods rows that refresh loads from GoodsDao over ActivityResources.dbQueue in the
 * inherited list, and answers lookups by a linear scan that returns the first match or null. Each
 * refresh replaces the whole list, so lookups see only what the last refresh loaded.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.GoodsDao;

import java.util.ArrayList;
import java.util.Iterator;

public class GoodsCache extends ListCache
{
	private static GoodsCache goodsCache;
	
	public GoodsCache()
	{
		
	}
	
	public static GoodsCache getInstance()
	{
		if(goodsCache == null)
		{
			goodsCache = new GoodsCache();
		}
		return goodsCache;
	}
		
	public LSGoods findById(int goodsId)
	{
		LSGoods goods = null;
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			// Exact class match, so subclasses of LSGoods in the list are skipped.
			if(!LSGoods.class.equals(obj.getClass())){
				continue;
			}
			
			LSGoods goodObj = (LSGoods) obj;
			if(goodObj.getID() == goodsId){
				goods = goodObj;
				break;
			}
		}
		return goods;
	}
	
	public LSGoods findByNameAndVersion(String name, String version)
	{
		if(name == null || name.length() <= 0)
		{
			return null;
		}
		
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object obj = items.next();
			if(!LSGoods.class.equals(obj.getClass())){
				continue;
			}
			
			LSGoods good = (LSGoods) obj;
			if(!good.getName().equals(name)){
				continue;
			}
			
			// A null version matches goods whose version is null or empty; a non-null version must
			// be equal, so "" matches a good with "" but not one with null.
			boolean isEqualed = false;			
			if(version != null && version.equals(good.getVersion())){
				isEqualed = true;
			}else if(version == null && (good.getVersion() == null || good.getVersion().length() == 0)){
				isEqualed = true;
			}
			
			if(isEqualed){
				return good;
			}
		}
		
		return null;
	}

	
	/**
	 * Returns the field itself, so a later refresh changes the list callers already hold.
	 */
	public ArrayList getGoodsList()
	{
		return list;
	}
	
	@Override
	public void refresh() 
	{
		list.clear();
		list.addAll(GoodsDao.getInstance().findAll(ActivityResources.dbQueue));
	}
	
	
}
