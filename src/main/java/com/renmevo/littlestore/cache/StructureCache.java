/*
 * Caches all structures from StructureDao in the inherited list, replaced wholesale on each
 * refresh. It finds them by id, or by name within an apply type, through linear scans that return
 * the first match or null.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.StructureDao;

import java.util.Iterator;

public class StructureCache extends ListCache
{
	private static StructureCache structureCache;
	
	public StructureCache()
	{
		
	}
	
	public static StructureCache getInstance()
	{
		if(structureCache == null)
		{
			structureCache = new StructureCache();
		}
		return structureCache;
	}
	
		
	public LSStructure findById(int structureId)
	{
		LSStructure structure = null;
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			// Only exact LSStructure instances are compared; any other object in the list is
			// skipped.
			if(!LSStructure.class.equals(obj.getClass())){
				continue;
			}
			
			LSStructure structureObj = (LSStructure) obj;
			if(structureObj.getID() == structureId){
				structure = structureObj;
				break;
			}
		}
		return structure;
	}
	
	
	/**
	 * The same name may exist under different apply types, so both must match; a null or empty
	 * name returns null without scanning.
	 */
	public LSStructure findByNameAndApplyType(String structureName, int applyType)
	{
		if(structureName == null || structureName.length() <= 0)
		{
			return null;
		}
		
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object obj = items.next();
			if(!LSStructure.class.equals(obj.getClass())){
				continue;
			}
			
			LSStructure structure = (LSStructure) obj;
			if(structure.getApplyType() != applyType){
				continue;
			}
			
			if(!structure.getName().equals(structureName)){
				continue;
			}
			
			return structure;
		}
		
		
		return null;
	}

	
	@Override
	public void refresh() 
	{
		list.clear();
		list.addAll(StructureDao.getInstance().findAll(ActivityResources.dbQueue));
	}
	    
	
	
}
