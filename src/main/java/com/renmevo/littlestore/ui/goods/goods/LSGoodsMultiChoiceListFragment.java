/*
 * Shows the goods list in index groups and lets the user tick several goods, keeping the ticked
 * ones in selectedItems. initOtherDatas seeds that list from the "accounts" entry of the map
 * passed as data. addSelectedIfAbsent and removeSelected keep at most one entry per goods ID, and
 * the stored entries are reduced copies of LSGoods. A child click flips the row's checkbox, and
 * refreshControls re-attaches the adapter and expands every group.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsMultiChoiceListFragment extends LSInfoGroupIndexListFragment {
    /**
     * Set from data in initOtherDatas and stays null when data is null.
     */
    protected HashMap dataMap;
    /**
     * Set only when dataMap is non-null; it then holds the caller's "accounts" list, or a new
     * empty list when that entry is missing.
     */
    protected ArrayList preselected;
    /**
     * Entries are matched by getID alone, so two different objects with the same ID count as the
     * same selection.
     */
    public ArrayList selectedItems = new ArrayList();
    protected HashMap checkedMap = new HashMap();

    /**
     * Removes only the first entry whose ID matches and then returns; if no entry matches, the
     * list is left unchanged.
     */
    protected void removeSelected(LSBaseBean goods) {
        for (int i = 0; i < this.selectedItems.size(); i++) {
            LSBaseBean selected = (LSBaseBean) this.selectedItems.get(i);
            if (goods.getID() == selected.getID()) {
                this.selectedItems.remove(selected);
                return;
            }
        }
    }

    /**
     * Appends a new LSGoods that carries only the ID, name, unit and version of the source, so
     * other fields of the source are not kept; bean must be an LSGoods or the cast throws.
     */
    protected void addSelected(Object bean, boolean isExist) {
        if (!isExist) {
            LSGoods copy = new LSGoods();
            LSGoods goods = (LSGoods) bean;
            copy.setID(goods.getID());
            copy.setName(goods.getName());
            copy.setUnit(goods.getUnit());
            copy.setVersion(goods.getVersion());
            this.selectedItems.add(copy);
        }
    }

    /**
     * Only adds: an already selected item stays selected, and removal goes through
     * removeSelected.
     */
    protected void addSelectedIfAbsent(LSBaseBean goods) {
        // Linear scan over the selection, so each call costs time in proportion to its size.
        boolean isExist = false;
        for (int i = 0; i < this.selectedItems.size(); i++) {
            LSBaseBean selected = (LSBaseBean) this.selectedItems.get(i);
            if (goods.getID() == selected.getID()) {
                isExist = true;
                break;
            }
        }
        addSelected(goods, isExist);
    }

    @Override
    protected ArrayList loadItems() {
        // Reloads from the goods biz with the current filterText each time the list is filled.
        return this.bizApp.getGoodsBiz().getGoodsList(this.filterText);
    }

    @Override
    protected String getSearchHint() {
        return "查找明细项目";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GoodsMultiChoiceListAdapter(this, this.context, this.items);
    }

    @Override
    public int getViewResId() {
        return R.layout.goods_multi_choice_list;
    }

    @Override
    public String getTypeKey() {
        return "goods";
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initOtherDatas() {
        // data is expected to be a HashMap; a null map leaves preselected null and keeps the empty
        // selection.
        this.dataMap = (HashMap) this.data;
        if (this.dataMap != null) {
            this.preselected = (ArrayList) this.dataMap.get("accounts");
            if (this.preselected == null) {
                this.preselected = new ArrayList();
            } else {
                // Seeds the selection with the goods passed in, as a new list so changes here
                // do not alter the caller's list.
                this.selectedItems = new ArrayList(this.preselected);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        LSGoods goods = (LSGoods) getChildItem(listView, view, groupPosition, childPosition, id);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.goods_multi_choice_check);
        // Toggles only when the checkbox tag is an LSGoods with the clicked item's ID; otherwise
        // the click changes nothing but is still consumed.
        if (goods.getID() == ((LSGoods) checkBox.getTag()).getID()) {
            checkBox.setChecked(!checkBox.isChecked());
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshControls() {
        // The adapter is set again before expanding, and every group is expanded so all child rows
        // show.
        this.listView.setAdapter(this.listAdapter);
        expandAllGroups();
    }
}
