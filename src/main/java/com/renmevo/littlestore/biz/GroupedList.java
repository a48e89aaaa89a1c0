package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分组列表: puts beans into LSUITransComplexItem groups by a title per bean.
 */
public class GroupedList
{
	/**
	 * Group title mapped to its LSUITransComplexItem.
	 */
	private final Map groups;

	/**
	 * Groups in title order.
	 */
	GroupedList()
	{
		// A TreeMap orders titles as strings, so "#" comes before digits and letters.
		this(new TreeMap());
	}

	/**
	 * Groups kept in the given map's order (a LinkedHashMap: the order their titles first come in).
	 */
	public GroupedList(Map groups)
	{
		this.groups = groups;
	}

	public void add(String title, Object bean)
	{
		LSUITransComplexItem group = (LSUITransComplexItem) groups.get(title);
		if(group == null)
		{
			group = new LSUITransComplexItem();
			group.setTitle(title);
			groups.put(title, group);
		}
		// Within a group, beans keep the order they are added in.
		group.getElements().add(bean);
	}

	public ArrayList toList()
	{
		return new ArrayList(groups.values());
	}

	/**
	 * 期初: a record of an opening amount, titled by what it belongs to.
	 */
	static LSUITransListItemInTrans openingItem(String title, double amount)
	{
		LSUITransListItemInTrans item = new LSUITransListItemInTrans();
		item.setTitle(title);
		item.setSummary("期初");
		item.setAmount(amount);
		return item;
	}

	/**
	 * 首字母: the first character of the name, upper-cased.
	 */
	static String letter(String name)
	{
		// A null or empty name goes under "#". Only the first character is upper-cased; characters
		// without case stay as they are.
		return name == null || name.length() == 0 ? "#" : name.substring(0, 1).toUpperCase();
	}
}
