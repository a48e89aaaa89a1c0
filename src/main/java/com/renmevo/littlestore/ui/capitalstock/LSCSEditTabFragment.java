/*
 * Builds the edit tabs for a capital-stock record. A new record gets three tabs, increase,
 * decrease and dividend, in that order; an existing record gets only the tab for its type. Each
 * tab hosts an LSCSEditFragment given the same id and its tab's activity type.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;
import com.renmevo.littlestore.ui.common.FragmentTab;

import java.util.ArrayList;

/**
 * 股本记录编辑。
 *
 */
public class LSCSEditTabFragment extends LSTransEditTabFragment {
    @Override
    public ArrayList createTabs() {
        ArrayList tabs = new ArrayList();
        // Each of the three blocks adds its tab either for a new record or when the record's type
        // matches.
        if (newRecord || type == LSeActivityType.eActGuBenZengJia) {
            FragmentTab tab = new FragmentTab();
            tab.setTitle("增加");
            tab.setFragment(new LSCSEditFragment());
            tab.getFragment().setParams(id, LSeActivityType.eActGuBenZengJia);
            tabs.add(tab);
        }

        if (newRecord || type == LSeActivityType.eActGuBenJianShao) {
            FragmentTab tab = new FragmentTab();
            tab.setTitle("减少");
            tab.setFragment(new LSCSEditFragment());
            tab.getFragment().setParams(id, LSeActivityType.eActGuBenJianShao);
            tabs.add(tab);
        }

        if (newRecord || type == LSeActivityType.eActFenHong) {
            FragmentTab tab = new FragmentTab();
            tab.setTitle("分红");
            tab.setFragment(new LSCSEditFragment());
            tab.getFragment().setParams(id, LSeActivityType.eActFenHong);
            tabs.add(tab);
        }

        return tabs;
    }

    @Override
    protected int getThemeColor() {
        // Same ARGB value as the nav bar background on the capital list screen.
        return 0xffa76450;
    }

    @Override
    public int getSelectedTabIndex() {
        // The positions follow the order in which createTabs adds the tabs for a new record.
        switch ((LSeActivityType) type) {
            case eActGuBenZengJia:
                return 0;
            case eActGuBenJianShao:
                return 1;
            case eActFenHong:
                return 2;
        }
        return 0;
    }

    @Override
    public String getNavBarTitle() {
        return "股本";
    }

}
