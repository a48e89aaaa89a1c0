package com.renmevo.littlestore.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

/**
 * 选择储值会员: the member list as a picker; the tapped member is returned under "result_data".
 */
public class LSMemberChoiceListFragment extends LSMemberListFragment {

    @Override
    public String getNavBarTitle() {
        return "选择储值会员";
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
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
