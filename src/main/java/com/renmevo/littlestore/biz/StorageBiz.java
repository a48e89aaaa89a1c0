package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.dao.StorageDao;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 仓库业务: storages listed, checked, saved and deleted; exactly one of them is the default.
 */
public class StorageBiz extends ActivityResources {

	/**
	 * The id must not be null, since it is unboxed before the lookup.
	 */
	public LSStorage findById(Integer id) {
		return (LSStorage) StorageDao.getInstance().findById(id.intValue(), dbQueue);
	}

	/**
	 * The storages whose name holds the filter, as one untitled group.
	 */
	public ArrayList queryList(String filter) {
		GroupedList groups = new GroupedList();
		for (Iterator it = StorageDao.getInstance().findAll(dbQueue).iterator(); it.hasNext();) {
			LSStorage storage = (LSStorage) it.next();
			if (LoanBiz.matches(storage.getName(), filter)) {
				groups.add("", storage);
			}
		}
		return groups.toList();
	}

	/**
	 * The storage flagged default; with none flagged the first storage becomes the default, and with
	 * no storage at all a "默认仓库" is made.
	 */
	public LSStorage getDefaultStorage() {
		ArrayList list = StorageDao.getInstance().findAll(dbQueue);
		for (Iterator it = list.iterator(); it.hasNext();) {
			LSStorage storage = (LSStorage) it.next();
			if (storage.getIsDefault()) {
				return storage;
			}
		}
		// With no storage flagged, the first listed one is promoted. With none at all, a new
		// storage is named and goes through save, which inserts it when its ID is not above 0.
		LSStorage storage = list.size() > 0 ? (LSStorage) list.get(0) : new LSStorage();
		if (list.size() == 0) {
			storage.setName("默认仓库");
		}
		storage.setIsDefault(true);
		// Saving with the flag set also clears it on any other storage, so only one default
		// remains.
		save(storage);
		return storage;
	}

	public boolean isSingleStorage() {
		return StorageDao.getInstance().findAll(dbQueue).size() <= 1;
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSStorage storage = (LSStorage) bean;
		if (storage.getName() == null || storage.getName().trim().length() == 0) {
			return "请输入仓库名称";
		}
		// The cache is refreshed before the name lookup so that storages written since the last
		// refresh count. An equal ID lets a storage keep its own name on update.
		StorageCache.getInstance().refresh();
		LSStorage same = StorageCache.getInstance().findByName(storage.getName());
		if (same != null && same.getID() != storage.getID()) {
			return "已有同名的仓库";
		}
		return null;
	}

	/**
	 * A storage saved as default takes the flag from the one that had it.
	 */
	@Override
	public String save(LSBaseBean bean) {
		StorageDao dao = StorageDao.getInstance();
		LSStorage storage = (LSStorage) bean;
		boolean ok = true;
		if (storage.getIsDefault()) {
			// The loop stops at the first failed update. The storage itself is then not written,
			// and flags already cleared stay cleared.
			for (Iterator it = dao.findAll(dbQueue).iterator(); ok && it.hasNext();) {
				LSStorage other = (LSStorage) it.next();
				if (other.getIsDefault() && other.getID() != storage.getID()) {
					other.setIsDefault(false);
					ok = dao.update(other, dbQueue);
				}
			}
		}
		ok = ok && (storage.getID() > 0 ? dao.update(storage, dbQueue) : dao.insert(storage, dbQueue));
		// The cache is refreshed even after a failure, so it reflects whatever part was written.
		StorageCache.getInstance().refresh();
		return ok ? null : "保存仓库失败";
	}

	@Override
	public String delete(Integer id) {
		LSStorage storage = findById(id);
		if (storage != null && storage.getIsDefault()) {
			return "默认仓库不能删除";
		}
		boolean ok = StorageDao.getInstance().delete(storage, dbQueue);
		StorageCache.getInstance().refresh();
		return ok ? null : "删除仓库失败";
	}
}
