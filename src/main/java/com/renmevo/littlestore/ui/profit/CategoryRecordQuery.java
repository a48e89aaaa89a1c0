package com.renmevo.littlestore.ui.profit;

/**
 * The income or expense records of one category in a period.
 */
public class CategoryRecordQuery extends ProfitCategoryDataSource {

    public CategoryRecordQuery(int categorySonType, int categoryID) {
        // The category ID is passed on unchanged. The total query passes 0 here, and the
        // no-category query passes -1.
        super(categorySonType, categoryID);
    }
}
