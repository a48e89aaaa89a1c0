/*
 * Turns the member list into a picker. loadItems can put an all-members group first, rows are
 * shown by MemberChoiceAdapter, and a tapped member is returned as an OK result before the screen
 * closes.
 */
package com.renmevo.littlestore.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择储值会员: the member list as a picker; the tapped member is returned under "result_data".
 */
public class LSMemberChoiceListFragment extends LSMemberListFragment {

    @Override
    public String getNavBarTitle() {
        return "选择储值会员";
    }

    @Override
    protected ArrayList loadItems() {
        ArrayList resp = new ArrayList();
        // With "isShowAllMemberItem" set, a leading "*" group holds one "所有" member with ID 0, as
        // the partner picker does for "isShowAllStructureItem".
        if (data instanceof HashMap && Boolean.TRUE.equals(((HashMap) data).get("isShowAllMemberItem"))) {
            LSUITransComplexItem allItem = new LSUITransComplexItem();
            allItem.setTitle("*");

            // The all-members entry is an LSStructure with only its name set, so the caller
            // receives the same type as for a real member.
            LSStructure allMember = new LSStructure();
            allMember.setName("所有");
            allItem.getElements().add(allMember);
            resp.add(allItem);
        }
        // The base list's groups are appended after the optional group, so the all-members group
        // stays first.
        resp.addAll(super.loadItems());
        return resp;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new MemberChoiceAdapter(this, this.context, items);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSStructure member = (LSStructure) getChildItem(parent, v, groupPosition, childPosition, id);
        Intent intent = new Intent();
        intent.putExtra("result_data", member);
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
