package com.renmevo.littlestore.ui.member;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of stored-value members grouped into sections. Choosing a member opens LSMemberEditFragment
 * for it.
 */
public class LSMemberListFragment extends LSInfoGroupIndexListFragment {

    /** The members' stored values by ID, read with the items on the loading thread. */
    volatile HashMap storedValues = new HashMap();

    @Override
    public String getTypeKey() {
        return "structure";
    }

    protected int getRequestCode() {
        // Request code for the contact-import screen, so results from that screen can be told apart
        // from others.
        return 8467;
    }

    @Override
    public String getNavBarTitle() {
        return "储值会员";
    }

    @Override
    public LSEditFragment createEditFragment() {
        return new LSMemberEditFragment();
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // The batch-import menu is shown only when this list is not embedded as a sub-fragment.
        if (!this.isSubFragment) {
            inflater.inflate(R.menu.menu_batch_import_member, menu);
        }
    }

    @Override
    protected boolean openContactImport() {
        LSContactImportMemberListFragment fragment = new LSContactImportMemberListFragment();
        startActivityWithFragment(fragment, this.getRequestCode(), LSUIOptionActivity.class);

        return true;
    }

    @Override
    protected String getSearchHint() {
        return "查找储值会员";
    }

    @Override
    protected GroupListAdapter createAdapter(){
        return new MemberListAdapter(this, this.context, items);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // A fresh edit fragment is made on each click so no params carry over from an earlier
        // member.
        editFragment = createEditFragment();

        LSStructure aStructure = (LSStructure) (getChildItem(parent, v, groupPosition, childPosition, id));
        // The cast assumes every child row holds an LSStructure.
        editFragment.setParams(aStructure.getID());

        startActivityWithFragment(editFragment, LSUIOptionActivity.class);

        return true;

    }

    @Override
    protected ArrayList loadItems() {
        // filterText filters which members are returned in the sections; their stored values
        // are read once with them, for the rows to show.
        ArrayList sections = bizApp.getStructureBiz().getMemberSections(filterText);
        storedValues = bizApp.getStructureBiz().getStoredValues();
        return sections;
    }
}
