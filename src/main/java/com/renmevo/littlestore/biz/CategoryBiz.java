/*
 * Serves income and expense categories from CategoryDao over the shared dbQueue. It offers lookups
 * by id, lists of one kind, and filtered lists grouped by first letter, and overrides the
 * validate, save and delete steps of ActivityResources.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.dao.CategoryDao;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收支分类业务: income and expense categories listed, checked, saved and deleted.
 */
public class CategoryBiz extends ActivityResources {

	public LSCategory findById(int id) {
		return (LSCategory) CategoryDao.getInstance().findById(id, dbQueue);
	}

	public LSCategory getById(int id) {
		return findById(id);
	}

	/**
	 * The categories of one kind, in the order they were added.
	 */
	public ArrayList getCategories(LSeCategorySonType sonType) {
		ArrayList list = new ArrayList();
		// Loads the whole table and filters it in memory, so the result keeps the order findAll
		// returns.
		for (Iterator it = CategoryDao.getInstance().findAll(dbQueue).iterator(); it.hasNext();) {
			LSCategory category = (LSCategory) it.next();
			if (category.getType() == sonType) {
				list.add(category);
			}
		}
		return list;
	}

	/**
	 * The categories of one kind whose name holds the filter, grouped by first letter.
	 */
	public ArrayList getCategories(String filter, LSeCategorySonType sonType) {
		GroupedList groups = new GroupedList();
		// Reuses the kind filter, then keeps names that LoanBiz.matches accepts. The default
		// GroupedList is a TreeMap, so groups come out sorted by letter, and a null or empty name
		// goes under "#".
		for (Iterator it = getCategories(sonType).iterator(); it.hasNext();) {
			LSCategory category = (LSCategory) it.next();
			if (LoanBiz.matches(category.getName(), filter)) {
				groups.add(GroupedList.letter(category.getName()), category);
			}
		}
		return groups.toList();
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSCategory category = (LSCategory) bean;
		// A whitespace-only name counts as empty. A non-null return is the message to show, and
		// null means the bean passed.
		if (category.getName() == null || category.getName().trim().length() == 0) {
			return "请输入分类名称";
		}
		return null;
	}

	@Override
	public String save(LSBaseBean bean) {
		CategoryDao dao = CategoryDao.getInstance();
		// An ID above zero marks a stored row to update; zero or below is inserted.
		boolean ok = bean.getID() > 0 ? dao.update(bean, dbQueue) : dao.insert(bean, dbQueue);
		return ok ? null : "保存分类失败";
	}

	@Override
	public String delete(Integer id) {
		// The bean is fetched first because the DAO deletes by bean; a false result becomes the
		// failure message.
		return CategoryDao.getInstance().delete(findById(id.intValue()), dbQueue) ? null : "删除分类失败";
	}
}
