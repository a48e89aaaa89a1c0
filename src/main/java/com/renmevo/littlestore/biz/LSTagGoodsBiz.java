/*
 * Manages detail items stored through TagGoodsDao: it looks one up by id, filters all of them by
 * keyword into letter groups, and checks, saves and deletes them. validate refreshes TagGoodsCache
 * before it looks for a duplicate name. save and delete refresh the cache after writing, so later
 * name checks see the change. validate, save and delete each return null on success and a message
 * string otherwise.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.dao.TagGoodsDao;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收入/费用明细项目业务: price-tag goods listed, checked, saved and deleted.
 */
public class LSTagGoodsBiz extends ActivityResources {

	public LSTagGoods findById(Integer id) {
		// The id is unboxed here, so a null id throws before the DAO is reached.
		return (LSTagGoods) TagGoodsDao.getInstance().findById(id.intValue(), dbQueue);
	}

	/**
	 * The items whose name holds the keyword, grouped by first letter.
	 */
	public ArrayList getGroupedTagGoods(String keyword) {
		GroupedList groups = new GroupedList();
		for (Iterator it = TagGoodsDao.getInstance().findAll(dbQueue).iterator(); it.hasNext();) {
			LSTagGoods goods = (LSTagGoods) it.next();
			if (LoanBiz.matches(goods.getName(), keyword)) {
				groups.add(GroupedList.letter(goods.getName()), goods);
			}
		}
		return groups.toList();
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSTagGoods goods = (LSTagGoods) bean;
		if (goods.getName() == null || goods.getName().trim().length() == 0) {
			return "请输入项目名称";
		}
		TagGoodsCache.getInstance().refresh();
		LSTagGoods same = TagGoodsCache.getInstance().findByName(goods.getName());
		// A record found under the same name is only a clash when it is a different record, so
		// saving an existing item again with its unchanged name passes.
		if (same != null && same.getID() != goods.getID()) {
			return "已有同名的项目";
		}
		return null;
	}

	@Override
	public String save(LSBaseBean bean) {
		TagGoodsDao dao = TagGoodsDao.getInstance();
		// An ID above zero is treated as an existing record and updated; an ID of zero or below is
		// inserted.
		boolean ok = bean.getID() > 0 ? dao.update(bean, dbQueue) : dao.insert(bean, dbQueue);
		TagGoodsCache.getInstance().refresh();
		return ok ? null : "保存项目失败";
	}

	@Override
	public String delete(Integer id) {
		boolean ok = TagGoodsDao.getInstance().delete(findById(id), dbQueue);
		TagGoodsCache.getInstance().refresh();
		return ok ? null : "删除项目失败";
	}
}
