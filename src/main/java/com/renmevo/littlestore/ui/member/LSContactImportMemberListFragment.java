/*
 * Reuses the partner contact import with member settings. Before the contacts are queried and
 * grouped by initial, the existing member sections are loaded into existingGroups and initialLoad
 * is set. The apply type it reports is the member type.
 */
package com.renmevo.littlestore.ui.member;

import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.structure.LSContactImportStructureListFragment;

import java.util.ArrayList;

/**
 * 通讯录导入储值会员: the contacts not yet members, ticked and saved as members.
 */
public class LSContactImportMemberListFragment extends LSContactImportStructureListFragment {

    @Override
    protected ArrayList loadItems() {
        initialLoad = true;
        existingGroups = bizApp.getStructureBiz().getMemberSections("");
        return groupByInitial(queryContacts());
    }

    @Override
    public int getApplyType() {
        return LSeStructureApplyType.eAppMember.getIndex();
    }

    @Override
    public String getNavBarTitle() {
        return "通讯录导入储值会员";
    }
}
