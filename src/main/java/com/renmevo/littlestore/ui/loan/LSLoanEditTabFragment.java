/*
 * Builds the tab set for editing a loan transaction: a new record gets both a receipt and a
 * payment tab, each with its own LSLoanEditFragment, while an existing record gets only the tab
 * for its own type.
 */
package com.renmevo.littlestore.ui.loan;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSLoanEditTabFragment extends LSTransEditTabFragment {

    @Override
    public ArrayList createTabs() {
        ArrayList tabs = new ArrayList();
        // Tab order is receipt then payment, matching getSelectedTabIndex in add mode.
        if(newRecord || type == LSeActivityType.eActShouKuan) {
            FragmentTab tab = new FragmentTab();
            tab.setTitle("\u6536\u6B3E");
            tab.setFragment(new LSLoanEditFragment());
            tab.getFragment().setParams(id, LSeActivityType.eActShouKuan);
            tabs.add(tab);
        }
        if(newRecord || type == LSeActivityType.eActZhiKuan) {
            FragmentTab tab = new FragmentTab();
            tab.setTitle("\u652F\u6B3E");
            tab.setFragment(new LSLoanEditFragment());
            tab.getFragment().setParams(id, LSeActivityType.eActZhiKuan);
            tabs.add(tab);
        }
        return tabs;
    }

    @Override
    protected int getThemeColor() {
        // The loan list fragment uses the same colour for its nav bar and tab indicator.
        return 0xff716a58;
    }

    @Override
    public int getSelectedTabIndex() {
        int index;
        // Payment selects index 1; receipt and any other type select index 0.
        switch((LSeActivityType)type) {
            case eActShouKuan:
                index = 0;
                break;
            case eActZhiKuan:
                index = 1;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    @Override
    public String getNavBarTitle() {
        return "\u501F\u8D37";
    }
}
