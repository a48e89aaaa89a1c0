/*
 * Combine-order editing page. Its one override picks the title from isNew.
 */
package com.renmevo.littlestore.ui.goods.assembly;

/**
 * 组装单：零件出库，按零件成本组装成品入库。
 */
public class LSCombineOrderEditFragment extends LSBaseCombineSplitOrderEditFragment {

	@Override
	public String getNavBarTitle() {
		return isNew ? "新增组装单" : "修改组装单";
	}
}
