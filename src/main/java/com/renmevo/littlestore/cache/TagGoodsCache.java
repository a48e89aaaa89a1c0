/*
 * Caches all goods tags from TagGoodsDao in the inherited list, reloaded wholesale by refresh.
 * Lookups by id or by exact name scan linearly and return the first match or null.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.TagGoodsDao;

import java.util.Iterator;

public class TagGoodsCache extends ListCache
{
	private static TagGoodsCache goodsTagCache;
	
	public TagGoodsCache()
	{
		
	}
	
	public static TagGoodsCache getInstance()
	{
		if(goodsTagCache == null)
		{
			goodsTagCache = new TagGoodsCache();
		}
		return goodsTagCache;
	}
	
		
	public LSTagGoods findById(int goodTagId)
	{
		LSTagGoods tagGoods = null;
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			// Objects of any other exact class, subclasses included, are skipped.
			if(!LSTagGoods.class.equals(obj.getClass())){
				continue;
			}
			
			LSTagGoods tag = (LSTagGoods) obj;
			if(tag.getID() == goodTagId){
				tagGoods = tag;
				break;
			}
		}
		return tagGoods;
	}
	
	/**
	 * A null or empty name returns null at once; otherwise the comparison is case-sensitive
	 * String.equals.
	 */
	public LSTagGoods findByName(String goodTagName)
	{
		if(goodTagName == null || goodTagName.length() <= 0)
		{
			return null;
		}
		
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object obj = items.next();
			if(!LSTagGoods.class.equals(obj.getClass())){
				continue;
			}
			
			LSTagGoods goodTag = (LSTagGoods) obj;
			if(!goodTag.getName().equals(goodTagName)){
				continue;
			}
			return goodTag;
		}
		
		return null;
	}

	
	@Override
	public void refresh() 
	{
		// Clears before reloading so that deleted tags disappear.
		list.clear();
		list.addAll(TagGoodsDao.getInstance().findAll(ActivityResources.dbQueue));
	}
	
	
}
