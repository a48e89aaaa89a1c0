package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 账户业务: accounts grouped by type, checked, saved with their initial amount and deleted.
 */
public class AccountBiz extends ActivityResources {

	public LSAccount findById(int id) {
		return (LSAccount) AccountDao.getInstance().findById(id, dbQueue);
	}

	public LSAccount getBean(Integer id) {
		return findById(id.intValue());
	}

	public LSAccount getAccount(Integer id) {
		return findById(id.intValue());
	}

	/**
	 * 期初余额: the initial amount of the account, kept on the account itself; null for no account.
	 */
	public LSUITransListItemInTrans getInitialTrans(int id) {
		LSAccount account = findById(id);
		// The opening amount lives on the account row itself, not in a posted transaction.
		return account == null ? null : GroupedList.openingItem(account.getName(), account.getAmount());
	}

	/**
	 * Accounts whose name holds the filter, one group per account type, without the account exceptId.
	 */
	public ArrayList getAccountGroups(String filter, int exceptId) {
		GroupedList groups = new GroupedList();
		for (Iterator it = AccountDao.getInstance().findAll(dbQueue).iterator(); it.hasNext();) {
			LSAccount account = (LSAccount) it.next();
			// Passing an ID no account has keeps every account; saved accounts have IDs above 0.
			if (account.getID() != exceptId && LoanBiz.matches(account.getName(), filter)) {
				// getType() is dereferenced without a check; validate refuses accounts without a
				// type.
				groups.add(account.getType().getName(), account);
			}
		}
		return groups.toList();
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSAccount account = (LSAccount) bean;
		if (account.getName() == null || account.getName().trim().length() == 0) {
			return "请输入账户名称";
		}
		if (account.getType() == null) {
			return "请选择账户类型";
		}
		return null;
	}

	@Override
	public String save(LSBaseBean bean) {
		AccountDao dao = AccountDao.getInstance();
		// An ID above 0 marks a stored account; 0 or less inserts a new one.
		boolean ok = bean.getID() > 0 ? dao.update(bean, dbQueue) : dao.insert(bean, dbQueue);
		return ok ? null : "保存账户失败";
	}

	@Override
	public String delete(Integer id) {
		return AccountDao.getInstance().delete(findById(id.intValue()), dbQueue) ? null : "删除账户失败";
	}
}
