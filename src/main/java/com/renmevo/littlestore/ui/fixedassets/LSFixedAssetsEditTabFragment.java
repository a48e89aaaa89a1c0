/*
 * Builds the tab pages for the fixed-asset edit screen. A new record gets two tabs, each with its
 * own LSFixedAssetsEditFragment set to one of the two types and sharing the same id. An existing
 * record gets only the tab for its type. getSelectedTabIndex maps the type to tab 0 or 1.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSFixedAssetsEditTabFragment extends LSTransEditTabFragment {

	@Override
	public ArrayList createTabs() {
		ArrayList pages = new ArrayList();

		// With newRecord both tabs are built; otherwise only the tab for the current type is
		// built.
		if (newRecord || type == LSeActivityType.eActGuDingZiChanGouZhi) {
			FragmentTab page = new FragmentTab();
			page.setTitle("购置");
			LSFixedAssetsEditFragment frag = new LSFixedAssetsEditFragment();
			page.setFragment(frag);

			// The fragment gets a fixed type rather than this.type, so each tab edits its own kind
			// of transaction.
			page.getFragment().setParams(id, LSeActivityType.eActGuDingZiChanGouZhi);

			pages.add(page);
		}
		
		if (newRecord || type == LSeActivityType.eActGuDingZiChanChuShou) {
			FragmentTab page = new FragmentTab();
			page.setTitle("出售");
			LSFixedAssetsEditFragment frag = new LSFixedAssetsEditFragment();
			page.setFragment(frag);

			page.getFragment().setParams(id, LSeActivityType.eActGuDingZiChanChuShou);

			pages.add(page);
		}

		return pages;
	}


	@Override
	protected int getThemeColor() {
		return 0xff4994a9;
	}

	
	@Override
	public int getSelectedTabIndex() {
		switch ((LSeActivityType)type) {
		// Any type other than eActGuDingZiChanChuShou falls through to tab 0.
		default:
		case eActGuDingZiChanGouZhi:
			return 0;

		case eActGuDingZiChanChuShou:
			return 1;
		}
	}

}
