package com.renmevo.littlestore.ui.structure;

import android.widget.CompoundButton;

import com.renmevo.littlestore.bean.LSStructure;

/**
 * Adds the contact of a ticked row to the selection, and removes it when unticked.
 */
class StructureCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ContactImportStructureAdapter adapter;

    StructureCheckChangeListener(ContactImportStructureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag must already hold the row's LSStructure. The listener also fires for setChecked
        // calls made while binding, so set the tag first.
        LSStructure contact = (LSStructure) button.getTag();
        if (isChecked) {
            adapter.fragment.addSelectedStructure(contact);
        } else {
            adapter.fragment.removeSelectedStructure(contact);
        }
    }
}
