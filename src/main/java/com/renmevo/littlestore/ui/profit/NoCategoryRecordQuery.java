package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

/**
 * The expense records without a category in a period.
 */
public class NoCategoryRecordQuery extends ProfitCategoryDataSource {

    public NoCategoryRecordQuery() {
        super(LSeCategorySonType.eCategorySonZhichu.getIndex(), -1);
    }
}
