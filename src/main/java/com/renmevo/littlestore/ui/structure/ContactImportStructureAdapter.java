/*
 * Binds contact rows in the contact-import list, each with a checkbox whose checked state mirrors
 * the owning fragment's selectedStructures list. The fragment is passed in so bindChildView can
 * look up selections, and every bound row attaches a StructureCheckChangeListener built from this
 * adapter.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class ContactImportStructureAdapter extends GroupListAdapter {

    /**
     * Owner of the shared selection list, read on every bind so a row's check state follows the
     * selection rather than whatever a reused row view last showed.
     */
    final LSContactImportStructureListFragment fragment;

    public ContactImportStructureAdapter(LSContactImportStructureListFragment fragment, Context context, ArrayList list){
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.listviewitem_checkbox;
    }

    @Override
    protected void initViewHolder(View view) {
        holder.checkBox = (CheckBox) view.findViewById(R.id.cblistitem);
        // These aliases let bindChildView hide the summary text and the reorder icon through the
        // subtitleText and indicatorView names.
        holder.subtitleText = holder.summaryText;
        holder.indicatorView = holder.reorderIcon;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LSStructure contact = (LSStructure)getChild(groupPosition, childPosition);

        ListItemHolder viewHolder = holder;

        // The tag carries the contact so a click handler can compare its ID with the clicked
        // row's.
        viewHolder.checkBox.setTag(contact);
        // A focusable checkbox inside a list row would take focus from the row and stop row clicks
        // from reaching the list.
        viewHolder.checkBox.setFocusable(false);
        viewHolder.checkBox.setOnCheckedChangeListener(new StructureCheckChangeListener(this));

        boolean isContains = false;
        LSStructure selContact = null;
        // Linear search by ID: isContains ends true only on a match, and stays false when nothing
        // is selected.
        for(int i = 0; i < fragment.selectedStructures.size(); i++) {
           selContact = (LSStructure) (fragment.selectedStructures.get(i));
            if(contact.getID() == selContact.getID()){
                isContains = true;
            }else{
                isContains = false;
            }

            if(isContains)
                break;
        }

        viewHolder.checkBox.setChecked(isContains);
        viewHolder.titleText.setText(contact.getName());
        viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.amountText.setText("");
        viewHolder.indicatorView.setVisibility(View.GONE);
    }
}
