/*
 * Edits a stored-value member: refreshDatas sets up the structure, onCellRefresh copies its fields
 * into the form cells, and onCellChanged copies each edited cell back into it. The base-class flag
 * autoFocusFirstCell decides between a new member and an existing one, and it picks the title too.
 * The two switches match cell IDs to fields one for one, so a field added to one needs its mirror
 * in the other. The amount is negated in both directions, so refreshing after an edit shows the
 * entered value again.
 */
package com.renmevo.littlestore.ui.member;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFeatureSeletedCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.structure.LSStructureEditFragment;

public class LSMemberEditFragment extends LSStructureEditFragment {

    @Override
    public int getViewResId() {
        return R.layout.activity_edit_member;
    }

    @Override
    public String getNavBarTitle() {
        // The flag set for a new member gives the add title; otherwise the edit title is used.
        return autoFocusFirstCell ? "新增储值会员" : "修改储值会员";
    }

    @Override
    public void refreshDatas() {
        if (autoFocusFirstCell) {
            // A new member starts from a fresh structure whose apply type is set to the member
            // index.
            this.structure = new LSStructure();
            this.structure.setApplyType(LSeStructureApplyType.eAppMember.getIndex());
        } else {
            // The structure and its opening item are both looked up by this.id, so an existing
            // member needs that id set before refreshDatas.
            this.structure = structureBiz.findById(Integer.valueOf(this.id));
            // The member's amount is its opening stored value (期初储值), read from its opening item;
            // when no item exists, the structure keeps its stored amount.
            LSUITransListItemInTrans item = structureBiz.getBalanceItem(this.id);
            if (item != null) {
                this.structure.setAmount(item.getAmount());
            }
        }
    }

    @Override
    protected void onCellBound(LSEditTableViewCell aCell) {
        // Only defers to the base class; no member-specific binding is added.
        super.onCellBound(aCell);
    }

    @Override
    protected String validateInput() {
        // Member input gets the base checks only; the result is whatever the base class returns.
        return super.validateInput();
    }

    @Override
    protected void onCellRefresh(LSEditTableViewCell aCell) {
        // Each case casts the cell to one type for that ID, so a cell with that ID but of another
        // type would fail the cast.
        int cellID = aCell.getId();

        switch (cellID) {
            case R.id.nameCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getName());

                break;
            }
            case R.id.contactCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getLinkman());

                break;
            }
            case R.id.telCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getTel());

                break;
            }
            case R.id.phoneCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getPhone());

                break;
            }
            case R.id.qqCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getQQ());

                break;
            }
            case R.id.blogCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getMicroBlog());

                break;
            }
            case R.id.msgCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getMicroMessage());

                break;
            }
            case R.id.addrCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                cell.setStr(structure.getAddress());

                break;
            }
            case R.id.memoCell: {
                LSEditMemoInputCell cell = (LSEditMemoInputCell) aCell;
                cell.setMemo(structure.getMemo());

                break;
            }
            case R.id.baseInfoCell: {
                // the stored amount is negated for display as the member's balance
                LSEditPriceInputCell cell = (LSEditPriceInputCell) aCell;
                // A stored amount of -150 shows as 150 here.
                cell.setPrice(0 - structure.getAmount());

                break;
            }
            case R.id.marketingCell: {
                LSEditFeatureSeletedCell cell = (LSEditFeatureSeletedCell) aCell;
                // The feature value is passed as the cell's check number unchanged.
                cell.setCheckNum(structure.getFeature());

                break;
            }
            // Cells with other IDs are left as they are.
            default: {

                break;
            }
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell aCell) {
        int cellID = aCell.getId();
        // Unlike onCellRefresh there is no default case; cells with other IDs change nothing.
        switch (cellID) {
            case R.id.nameCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                // Text cells write their string straight into the matching field, with no trimming
                // or checks here.
                structure.setName(cell.getStr());

                break;
            }
            case R.id.contactCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setLinkman(cell.getStr());

                break;
            }
            case R.id.telCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setTel(cell.getStr());

                break;
            }
            case R.id.phoneCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setPhone(cell.getStr());

                break;
            }
            case R.id.qqCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setQQ(cell.getStr());

                break;
            }
            case R.id.blogCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setMicroBlog(cell.getStr());

                break;
            }
            case R.id.msgCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setMicroMessage(cell.getStr());

                break;
            }
            case R.id.addrCell: {
                LSEditTextInputCell cell = (LSEditTextInputCell) aCell;
                structure.setAddress(cell.getStr());

                break;
            }
            case R.id.memoCell: {
                LSEditMemoInputCell cell = (LSEditMemoInputCell) aCell;
                // The memo cell is read with getMemo rather than getStr.
                structure.setMemo(cell.getMemo());

                break;
            }
            case R.id.baseInfoCell: {
                LSEditPriceInputCell cell = (LSEditPriceInputCell) aCell;
                // Entering 200 stores -200, which onCellRefresh turns back into 200.
                structure.setAmount(0 - cell.getPrice());
                break;
            }
            case R.id.marketingCell: {
                LSEditFeatureSeletedCell cell = (LSEditFeatureSeletedCell) aCell;
                // The check number goes back into the feature field as it is.
                structure.setFeature(cell.getCheckNum());
                break;
            }
        }
    }
}
