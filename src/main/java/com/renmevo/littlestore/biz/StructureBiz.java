package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 往来单位业务: business partners and stored-value members listed, checked, saved and deleted.
 */
public class StructureBiz extends ActivityResources {

	public LSStructure getById(int id) {
		return (LSStructure) StructureDao.getInstance().findById(id, dbQueue);
	}

	public LSStructure findById(Integer id) {
		return getById(id.intValue());
	}

	public LSStructure getStructure(Integer id) {
		return getById(id.intValue());
	}

	/**
	 * 期初应收应付: the opening amount of a partner, kept on the partner itself; null for none.
	 */
	public LSUITransListItemInTrans getTransItemByStructureId(int id) {
		LSStructure structure = getById(id);
		return structure == null ? null : GroupedList.openingItem(structure.getName(), structure.getAmount());
	}

	/**
	 * 储值余额: the opening stored value of a member, kept on the member itself; null for none.
	 */
	public LSUITransListItemInTrans getBalanceItem(int id) {
		// Members and partners are the same bean, so a member's balance is read from the same
		// opening amount as a partner's.
		return getTransItemByStructureId(id);
	}

	/**
	 * 储值余额: the current stored value of every member by ID, as its 储值 tab shows it (the
	 * balance up to today, negated).
	 */
	public HashMap getStoredValues() {
		// Balances are taken up to the start of the next day, so today's entries count. Each
		// value's sign is flipped through its entry, so the keys stay the member IDs.
		HashMap values = AppState.getInstance().getLoanBiz().getBalances(LoanBiz.nextDay(new Date()));
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			entry.setValue(Double.valueOf(-((Double) entry.getValue()).doubleValue()));
		}
		return values;
	}

	/**
	 * 储值余额: the current stored value of a member.
	 */
	public double getStoredValue(int id) {
		return getStoredValue(getStoredValues(), id);
	}

	/**
	 * The member's stored value in the values read by getStoredValues (0 for none).
	 */
	public static double getStoredValue(HashMap storedValues, int id) {
		// The key is the member ID as an Integer; a member with no entry gives 0.
		Double value = (Double) storedValues.get(Integer.valueOf(id));
		return value == null ? 0 : value.doubleValue();
	}

	/**
	 * Partners whose name or phone holds the text, grouped by first letter.
	 */
	public ArrayList getGroupedStructures(String text) {
		return group(LSeStructureApplyType.eAppStructure, text);
	}

	/**
	 * Members whose name or phone holds the keyword, grouped by first letter.
	 */
	public ArrayList getMemberSections(String keyword) {
		return group(LSeStructureApplyType.eAppMember, keyword);
	}

	/**
	 * Member functions are on once a member has been added.
	 */
	public boolean isMemberEnabled() {
		// An empty keyword counts every member, so this is true once any member exists.
		return getMemberSections("").size() > 0;
	}

	protected ArrayList group(LSeStructureApplyType applyType, String text) {
		GroupedList groups = new GroupedList();
		for (Iterator it = StructureDao.getInstance().findAll(dbQueue).iterator(); it.hasNext();) {
			LSStructure structure = (LSStructure) it.next();
			// The apply type keeps partners and members apart; the text may match either the name
			// or the phone.
			if (structure.getApplyType() == applyType.getIndex()
					&& (LoanBiz.matches(structure.getName(), text) || LoanBiz.matches(structure.getPhone(), text))) {
				groups.add(structure.getFirstLetter(), structure);
			}
		}
		return groups.toList();
	}

	/**
	 * Checks and adds one partner or member (an imported contact brings its own id, which is not
	 * kept), returning the error or null.
	 */
	public String saveStructure(LSStructure structure) {
		// With the ID at 0, save inserts rather than updates, and the duplicate-name check treats
		// any existing record with that name as a clash.
		structure.setID(0);
		String error = validate(structure);
		return error != null ? error : save(structure);
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSStructure structure = (LSStructure) bean;
		boolean member = structure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex();
		if (structure.getName() == null || structure.getName().trim().length() == 0) {
			return member ? "请输入会员名称" : "请输入往来单位名称";
		}
		StructureCache.getInstance().refresh();
		// Names are unique only within one apply type, so a member and a partner may share a name.
		LSStructure same = StructureCache.getInstance().findByNameAndApplyType(structure.getName(), structure.getApplyType());
		if (same != null && same.getID() != structure.getID()) {
			return member ? "已有同名的储值会员" : "已有同名的往来单位";
		}
		return null;
	}

	@Override
	public String save(LSBaseBean bean) {
		StructureDao dao = StructureDao.getInstance();
		boolean ok = bean.getID() > 0 ? dao.update(bean, dbQueue) : dao.insert(bean, dbQueue);
		StructureCache.getInstance().refresh();
		return ok ? null : "保存失败";
	}

	@Override
	public String delete(Integer id) {
		boolean ok = StructureDao.getInstance().delete(getById(id.intValue()), dbQueue);
		StructureCache.getInstance().refresh();
		return ok ? null : "删除失败";
	}
}
