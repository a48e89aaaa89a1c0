package com.renmevo.littlestore.ui.profit;

/**
 * All income or all expense records in a period.
 */
public class CategoryTotalQuery extends ProfitCategoryDataSource {

    public CategoryTotalQuery(int categorySonType) {
        // ID 0 is passed in place of a category ID, so no single category is picked.
        super(categorySonType, 0);
    }
}
