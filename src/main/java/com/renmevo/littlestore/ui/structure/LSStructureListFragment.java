/*
 * Lists stored structures as groups from StructureBiz, filtered by filterText. Tapping a row opens
 * LSStructureEditFragment for that row's ID inside LSUIOptionActivity. openContactImport starts
 * LSContactImportStructureListFragment in the same activity type, using getRequestCode().
 */
package com.renmevo.littlestore.ui.structure;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStructureListFragment extends LSInfoGroupIndexListFragment {

    @Override
    protected boolean openContactImport(){
        // getRequestCode is a separate overridable method, so a subclass can launch the import
        // with a different code.
        startActivityWithFragment(new LSContactImportStructureListFragment(), getRequestCode(), LSUIOptionActivity.class);
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater){
        // Sub fragments, such as those hosted in tabs, add no menu items of their own.
        if(!isSubFragment) {
            inflater.inflate(R.menu.newitem, menu);
        }
    }

    @Override
    protected ArrayList loadItems(){
        return bizApp.getStructureBiz().getGroupedStructures(filterText);
    }

    @Override
    protected String getSearchHint() {
        return "查找往来单位";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new StructureListAdapter(activity, items);
    }

    @Override
    public LSEditFragment createEditFragment(){
        return new LSStructureEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return  "往来单位列表";
    }

    @Override
    public String getTypeKey(){
        return "structure";
    }

    protected int getRequestCode(){
        return 8467;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A fresh edit fragment is built for each tap, kept in editFragment, and given the tapped
        // structure's ID as its parameter.
        editFragment = createEditFragment();
        LSStructure structure = (LSStructure) getChildItem(parent, v, groupPosition, childPosition, id);
        editFragment.setParams(structure.getID());
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);
        return true;
    }

}
