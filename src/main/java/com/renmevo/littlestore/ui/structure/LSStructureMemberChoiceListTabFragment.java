/*
 * Hosts a two-tab picker: tab 0 lists structures through LSStructureChoiceListFragment and tab 1
 * lists members through LSMemberChoiceListFragment. Both tabs run as sub fragments and receive
 * this fragment's data as parameters, so the structure tab adds no menu of its own and the add
 * item here serves both. selectedTabIndex ties the parts together: initControls may preset it, and
 * the add action reads it to choose which edit screen to open. Switching tabs invalidates the
 * options menu so it is rebuilt.
 */
package com.renmevo.littlestore.ui.structure;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSListTabFragment;
import com.renmevo.littlestore.ui.member.LSMemberChoiceListFragment;
import com.renmevo.littlestore.ui.member.LSMemberEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStructureMemberChoiceListTabFragment extends LSListTabFragment {

    /**
     * Set only through setChoiceMode; while it is true, the add menu item is left out.
     */
    protected boolean isChoiceMode;
    private boolean initialized = false;

    @Override
    public ArrayList createTabs() {
        ArrayList resp = new ArrayList();

        FragmentTab structureTab = new FragmentTab();
        structureTab.setTitle("往来单位");
        LSFragment fragment = new LSStructureChoiceListFragment();
        fragment.setSubFragment(true);
        structureTab.setFragment(fragment);

        structureTab.getFragment().setSubFragment(true);
        structureTab.getFragment().setParams(data);
        resp.add(structureTab);

        FragmentTab memberTab = new FragmentTab();
        memberTab.setTitle("储值会员");
        LSFragment memberFragment = new LSMemberChoiceListFragment();
        memberFragment.setSubFragment(true);
        memberTab.setFragment(new LSMemberChoiceListFragment());
        memberTab.getFragment().setSubFragment(true);
        memberTab.getFragment().setParams(data);
        resp.add(memberTab);

        return resp;
    }

    @Override
    public void onTabChanged(int index) {
        super.onTabChanged(index);
        activity.invalidateOptionsMenu();
    }

    public void setChoiceMode(boolean value){
        this.isChoiceMode = value;
    }

    @Override
    protected int getTabTextColor() {
        return 0xff949494;
    }

    @Override
    protected int getTabSelectedColor() {
        return 0xff333333;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater){
        if(this.isChoiceMode == false)
            inflater.inflate(R.menu.addnewitem, menu);
    }

    @Override
    protected int getTabBackgroundColor() {
        return 0xffdfdfdf;
    }

    @Override
    protected int getTabDividerColor() {
        return 0xfff6f6f6;
    }

    @Override
    protected int getTabIndicatorColor() {
        return 0xff9d9d9d;
    }

    @Override
    public String getNavBarTitle() {
        return "选择对方";
    }

    @Override
    protected boolean isTabFixed() {
        return true;
    }

    @Override
    protected void initControls() {
        // Preselects the member tab when the passed structure's apply type is eAppMember. This
        // happens before super.initControls so the index is already in place when the base runs.
        if(data != null && data instanceof LSStructure){
            if(((LSStructure)data).getApplyType() == LSeStructureApplyType.eAppMember.getIndex()){
                selectedTabIndex = 1;
            }
        }

        super.initControls();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resp = false;
        switch(item.getItemId()){
            case R.id.add:
                {
                    LSEditFragment fragment;
                    // Tab 0 opens the structure edit screen and any other index opens the member
                    // edit screen; both get 0 as their parameter.
                    if(selectedTabIndex == 0){
                        fragment = new LSStructureEditFragment();
                    }else{
                        fragment = new LSMemberEditFragment();
                    }
                    fragment.setParams(0);
                    startActivityWithFragment(fragment, LSUIOptionActivity.class);
                }
                resp = true;
                break;
            default:
                // Any other menu item goes to the base handler.
                resp = super.onOptionsItemSelected(item);
                break;
        }
        return resp;
    }

}
