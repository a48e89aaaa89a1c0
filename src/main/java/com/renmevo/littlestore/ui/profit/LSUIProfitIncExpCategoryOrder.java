package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.AppState;

/**
 * An income or expense record of a category; its title is the category's name.
 */
public class LSUIProfitIncExpCategoryOrder extends LSUITransListRecord {
    protected int categoryID;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
        // Setting the ID also sets the title. An unknown ID gives "" rather than null, so the
        // adapter shows no activity name.
        LSCategory category = AppState.getInstance().getCategoryBiz().findById(categoryID);
        setTitle(category == null ? "" : category.getName());
    }
}
