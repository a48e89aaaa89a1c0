/*
 * Lists the device's contacts grouped by first letter so the user can tick them and save them as
 * structures. loadItems first fetches the stored groups from StructureBiz. queryContacts then
 * reads contacts, phones and addresses from the contacts provider, dropping any contact whose name
 * is already stored, and groupByInitial turns the rest into titled groups. The adapter reads
 * selectedStructures to show ticks and wires each checkbox to a listener built from it. Saving
 * shows a progress dialog and hands the work to a background thread, and saveAllStructures stores
 * the selected items in turn.
 */
package com.renmevo.littlestore.ui.structure;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 导入通讯录往来单位数据片段
 */
public class LSContactImportStructureListFragment extends LSInfoGroupIndexListFragment {

    /**
     * Stored structure groups, set by loadItems and scanned by queryContacts to skip contacts
     * whose name is taken; null until loadItems runs.
     */
    protected ArrayList existingGroups;
    /**
     * Ticked contacts, at most one per ID. The adapter reads it to set each checkbox, and
     * saveAllStructures saves every entry in it.
     */
    protected ArrayList selectedStructures = new ArrayList();
    protected boolean initialLoad = false;

    /**
     * 添加一个选中的数据条目
     * @param aStructure
     */
    protected void addSelectedStructure(LSStructure aStructure){
        // curStructure is nulled on each mismatch and kept on a match by the break, so after the
        // loop it is null only when no ID matched, which includes an empty list.
        LSStructure curStructure = null;
        for(int i = 0; i < selectedStructures.size(); i++){
            curStructure = (LSStructure)selectedStructures.get(i);
            if(aStructure.getID() == curStructure.getID()){
                break;
            }
            else {
                curStructure = null;
            }
        }
        if(curStructure == null){
            selectedStructures.add(LSStructure.deepClone(aStructure));
        }
    }
    /**
     * Sorts the list in place with ContactNameComparator, then opens a new group whenever the
     * normalized initial differs from the current group's title, so only adjacent items with the
     * same initial share a group.
     */
    public ArrayList groupByInitial(ArrayList aStructures){
        Collections.sort(aStructures, new ContactNameComparator(this));
        ArrayList resp = new ArrayList();
        LSUITransComplexItem curGroupItem = null;
        for (LSStructure structure : (ArrayList<LSStructure>) aStructures){
            String curInitial = structure.getFirstLetter();
            // Items with no first letter are dropped; a longer value keeps only its first
            // character.
            if(curInitial == null || curInitial.length() == 0)
                continue;
            else if(curInitial.length() > 0 ) {
                if(curInitial.length() > 1)
                    curInitial = structure.getFirstLetter().substring(0, 1);
                // The test is on char codes, so anything outside 'A' to 'Z', lowercase letters and
                // digits included, goes under '#'.
                if(curInitial.charAt(0) < 'A' || curInitial.charAt(0) > 'Z')
                    curInitial = "#";
            }
            {
                if(curGroupItem == null){
                    curGroupItem = new LSUITransComplexItem();
                    curGroupItem.setTitle(curInitial);
                    curGroupItem.getElements().add(structure);
                    resp.add(curGroupItem);
                }else{
                    if(curGroupItem.getTitle().equalsIgnoreCase(curInitial)){
                        curGroupItem.getElements().add(structure);
                    }else{
                        //另开一组
                        curGroupItem = new LSUITransComplexItem();
                        curGroupItem.setTitle(curInitial);
                        curGroupItem.getElements().add(structure);
                        resp.add(curGroupItem);
                    }
                }
            }
        }

        //将#开头的编组放到最后一组
        if(resp.size() > 1){
            // Only the first group is tested: groups titled #, B, C become B, C, #, while a lone
            // '#' group stays where it is.
            LSUITransComplexItem firstGroup = (LSUITransComplexItem)resp.get(0);
            if(firstGroup.getTitle().equalsIgnoreCase("#")){
                resp.remove(0);
                resp.add(firstGroup);
            }
        }

        return resp;
    }


    /**
     * 移除一个选中的数据条目
     * @param aStructure
     */
    protected void removeSelectedStructure(LSStructure aStructure){
        // Removes the first stored entry with the same ID. The argument need not be the stored
        // object itself, since addSelectedStructure stores what deepClone returns.
        LSStructure curStructure = null;
        for(int i = 0; i < selectedStructures.size(); i++){
            curStructure = (LSStructure)selectedStructures.get(i);
            if(aStructure.getID() == curStructure.getID()){
                selectedStructures.remove(curStructure);
                break;
            }
        }
    }

    @Override
    protected void applyFilter(String aValue) {
        filterText = aValue;
        // Any non-empty text, whitespace included, turns filtering on.
        filtering = filterText.equals("") ? false : true;

        updateDataHint(LSDataHintView.LSDatasProcHintType.Loading);
        ArrayList groupItems = new ArrayList();
        for(Object group : items){
            LSUITransComplexItem item = (LSUITransComplexItem) group;
            for(Object element : item.getElements()){
                LSStructure structure = (LSStructure) element;
                // Matches the name against the text ignoring case, so "Ab" finds "ab", "Ab" and
                // "AB".
                if(structure.getName().toLowerCase().contains(aValue.toLowerCase())){
                    groupItems.add(structure);
                }
            }
        }

        // The filter always reads from items, the full grouped list, so each search starts
        // over from all contacts.
        listAdapter = new ContactImportStructureAdapter(this, context, groupByInitial(groupItems));

        // refreshControls attaches the newly built adapter to the list view and expands every
        // group, so filtered results show with all groups open.
        refreshControls();
        updateDataHint(LSDataHintView.LSDatasProcHintType.NoData);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.saveitem, menu);
    }

    @Override
    protected ArrayList loadItems(){
        initialLoad = true;

        // This must run before queryContacts, which iterates existingGroups to skip names that are
        // already stored.
        existingGroups = bizApp.getStructureBiz().getGroupedStructures("");
        return groupByInitial(queryContacts());
    }

    @Override
    protected String getSearchHint() {
        return "查找联系人";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        // The first adapter covers the full grouped list; applyFilter later swaps in adapters
        // built from filtered copies.
        return new ContactImportStructureAdapter(this, context, items);
    }

    @Override
    public String getNavBarTitle() {
        return "通讯录导入往来单位";
    }

    /**
     * Apply type that saveAllStructures sets on every saved contact; it is public and overridable,
     * so a subclass can supply another value.
     */
    public int getApplyType(){
        return 1;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected boolean saveSelectedStructures() {
        // A one-element array gives the runnable and the callback one shared, mutable slot,
        // starting as an empty string.
        final String[] saveResult = {""};

        progressDialog.setMessage("正在保存...");
        progressDialog.show();

        SaveResultCallback saveResultCallback = new SaveResultCallback(this, saveResult);
        SaveStructuresRunnable saveStructuresRunnable = new SaveStructuresRunnable(this, saveResult, saveResultCallback);
        Thread saveStructuresThread = new Thread(saveStructuresRunnable);
        // The method returns true right after starting the thread, before any save has finished,
        // and the progress dialog is still showing when it returns.
        saveStructuresThread.start();

        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSStructure structure = (LSStructure) getChildItem(parent, v, groupPosition, childPosition, id);

        //切换勾选状态
        CheckBox checkbox = null;
        // Toggling the row's checkbox fires the StructureCheckChangeListener that the adapter
        // attached, so tapping the row goes through the same listener as tapping the box.
        checkbox = (CheckBox)v.findViewById(R.id.cblistitem);
        LSStructure checkboxStructure = (LSStructure)checkbox.getTag();
        // The tag was set in bindChildView. Comparing IDs leaves the box alone when the row view's
        // tag names another contact.
        if(structure.getID() == checkboxStructure.getID()) {
            boolean oldValue = checkbox.isChecked();
            checkbox.setChecked(!oldValue);
        }

        return true;
    }

    @Override
    public void refreshControls() {
        // The adapter is set again because applyFilter replaces listAdapter with a new instance.
        listView.setAdapter(listAdapter);
        expandAllGroups();
    }

    /**
     * 查询联系人列表信息，已存在同名往来单位的联系人除外
     */
    protected ArrayList queryContacts(){
        // Contacts come sorted by display name with localized collation, ascending. Rows with a
        // null display name are skipped, and the ID string is parsed into the structure's integer
        // ID.
        ArrayList resp = new ArrayList();

        Cursor cursor = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
        while(cursor.moveToNext()){
            int indexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int indexName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            if(cursor.getString(indexName) != null){
                String cId = cursor.getString(indexId);
                String cName = cursor.getString(indexName);

                LSStructure contact = new LSStructure();
                contact.setID(Integer.parseInt(cId));
                contact.setName(cName.trim());

                // start 查询联系人电话
                if(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0){
                    // The phone table is queried only for contacts flagged as having a number, and
                    // only for rows matching this contact's ID.
                    Cursor phoneCursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + cId, null, null);
                    while(phoneCursor.moveToNext()){
                        String strPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                        strPhoneNumber = strPhoneNumber.replace("+86", "");
                        // The first number goes to phone and the second, when it differs, to tel.
                        // Reading stops once both are filled or a repeat of phone appears. "+86" is
                        // removed wherever it occurs in the number.
                        if(contact.getPhone().length() <= 0) {
                            contact.setPhone(strPhoneNumber);
                            continue;
                        }else if(!contact.getPhone().equals(strPhoneNumber)){
                            if(contact.getTel().length() <= 0) {
                                contact.setTel(strPhoneNumber);
                                continue;
                            }
                        }
                        break;
                    }
                    phoneCursor.close();
                }
                // end 查询联系人电话


                // start 查询联系人地址
                Uri uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;
                // The first postal row with a non-blank city or street wins. The address is the
                // trimmed city and street joined with no separator, so city "Xi" and street " Road
                // 1 " give "XiRoad 1".
                Cursor addrCursor = getContext().getContentResolver().query(uri, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=" + cId.toString(), null, null);
                while(addrCursor.moveToNext()){
                    String city = addrCursor.getString(addrCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    String street = addrCursor.getString(addrCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));

                    // && binds tighter than ||, so a non-blank city or a non-blank street alone
                    // qualifies the row.
                    if(city != null && city.trim().length() > 0 || street != null && street.trim().length() > 0) {
                        city = city == null ? "" : city.trim();
                        street = street == null ? "" : street.trim();

                        String formattedAddr = city + street;
                        contact.setAddress(formattedAddr);
                        break;
                    }
                }
                addrCursor.close();
                // end 查询联系人地址


                //去除已经添加过的数据
                boolean isContains = false;
                // A contact is dropped when a structure in any stored group has exactly the same
                // name, compared case-sensitively against the trimmed contact name. isContains is
                // reset for each group, and the outer break stops at the first hit.
                for(Object g : existingGroups){
                    isContains = false;
                    LSUITransComplexItem group = (LSUITransComplexItem)g;
                    for(Object s : group.getElements()){
                        LSStructure structure = (LSStructure) s ;
                        if(structure.getName().equals(contact.getName().trim())){
                            isContains = true;
                            break;
                        }
                    }

                    if(isContains){
                        break;
                    }
                }

                if(isContains == false){
                    resp.add(contact);
                }
            }
        }
        cursor.close();

        return resp;
    }


    /**
     * 保存所有选择的联系人到biz
     */
    protected String saveAllStructures(){
        String resultError = "";
        // Each item gets getApplyType() before it is saved, and the loop stops at the first
        // non-blank error, leaving later items unsaved. The return is the last value saveStructure
        // gave, or an empty string when nothing is selected. With three items where the second
        // fails, the second's error is returned and the third is never saved.
        for(Object sel : selectedStructures){
            LSStructure structure = (LSStructure)sel;
            structure.setApplyType(getApplyType());

            resultError = bizApp.getStructureBiz().saveStructure(structure);

            if(resultError != null && resultError.trim().length() > 0){
                break;
            }
        }

        return resultError;
    }
}
