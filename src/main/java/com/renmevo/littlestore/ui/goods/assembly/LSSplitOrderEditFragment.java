/*
 * Split-order editing page. It sets the base class's split flag in its constructor and picks the
 * title from isNew.
 */
package com.renmevo.littlestore.ui.goods.assembly;

/**
 * 拆卸单：成品按库存成本出库，拆成零件入库。
 */
public class LSSplitOrderEditFragment extends LSBaseCombineSplitOrderEditFragment {

	public LSSplitOrderEditFragment() {
		split = true;
	}

	@Override
	public String getNavBarTitle() {
		return isNew ? "新增拆卸单" : "修改拆卸单";
	}
}
