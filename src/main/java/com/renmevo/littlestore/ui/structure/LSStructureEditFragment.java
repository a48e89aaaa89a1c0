/*
 * Edits one structure record through a screen of input cells; the record is either new or an
 * existing one loaded by ID. initDatas picks StructureBiz, calls refreshDatas to build or load the
 * record, and only then points bean at it. onCellRefresh copies fields into cells and
 * onCellChanged writes edits back. The amount's sign carries the direction chosen in the loan-type
 * cell: incoming gives a non-negative amount and outgoing a negative one, while the price cell
 * always shows the magnitude. autoFocusFirstCell marks the new-record case, both for the title and
 * in refreshDatas.
 */
package com.renmevo.littlestore.ui.structure;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.StructureBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFeatureSeletedCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditLoanTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMoreCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPhoneInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSStructureEditFragment extends LSEditFragment {

    protected LSStructure structure;
    /**
     * Direction flag behind the amount's sign; refreshDatas derives it from the amount and the
     * loan-type cell updates it.
     */
    protected boolean isIncoming = false;
    protected StructureBiz structureBiz;

    //#region 子方法
    protected double applySign(double oldValue){
        // Keeps the magnitude and takes the sign from isIncoming: 25 or -25 becomes 25 when
        // incoming and -25 otherwise.
        double tAmount = Math.abs(oldValue);
        return (this.isIncoming == false ? -1 : 1) * tAmount;
    }
    @Override
    protected String getPreSaveMessage() {
        return super.getPreSaveMessage();
    }
    //#endregion

    @Override
    protected void onCellBound(LSEditTableViewCell aCell) {
        // An existing record (ID above 0) with any optional field filled shows every cell except
        // the "more" cell. Otherwise the six optional cells are hidden and the "more" cell is
        // handed editCells.
        if(this.structure.getID() > 0
                && (this.structure.getAddress().isEmpty() == false
                || this.structure.getMicroBlog().isEmpty() == false
                || this.structure.getMicroMessage().isEmpty() == false
                || this.structure.getQQ().isEmpty() == false
                || this.structure.getLinkman().isEmpty() == false
                || this.structure.getTel().isEmpty() == false )){
            // 翻新时，如果有地址和微信等信息。这里应该要展示
            aCell.setVisibility(aCell.getId() != R.id.ltc_structureall ? View.VISIBLE : View.GONE);
        }else{
            if(aCell.getId() == R.id.ltc_micromessage
                    || aCell.getId() == R.id.ltc_microblog
                    || aCell.getId() == R.id.ltc_qq
                    || aCell.getId() == R.id.ltc_address
                    || aCell.getId() == R.id.ltc_link
                    || aCell.getId() == R.id.ltc_tel){
                aCell.setVisibility(View.GONE);
            }else if(aCell.getId() == R.id.ltc_structureall){
                LSEditMoreCell moreCell = (LSEditMoreCell)aCell;
                moreCell.setCells(this.editCells);
            }
        }

        // Phone and tel cells have verification turned off in both branches; both IDs must map to
        // LSEditPhoneInputCell or the cast fails.
        if(aCell.getId() == R.id.ltc_phone || aCell.getId() == R.id.ltc_tel){
            LSEditPhoneInputCell pCell = (LSEditPhoneInputCell)aCell;
            pCell.setIsVerification(false);
        }
    }

    @Override
    protected void onCellRefresh(LSEditTableViewCell aCell) {
        LSEditTableViewCell cell = aCell;
        switch (aCell.getId()){
            case R.id.ltc_loantype:
                LSEditLoanTypeChoiceCell choiceCell = (LSEditLoanTypeChoiceCell)cell;
                choiceCell.setCollection(new Boolean(isIncoming));
                break;
            case R.id.ltc_name:
                LSEditTextInputCell textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getName());
                break;
            case R.id.ltc_price:
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                // The price cell shows the absolute amount, since the direction is held by the
                // loan-type cell.
                priceCell.setPrice(Math.abs(structure.getAmount()));
                break;
            case R.id.ltc_memo:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                memoCell.setMemo(structure.getMemo());
                break;
            case R.id.ltc_phone:
                LSEditPhoneInputCell phoneCell = (LSEditPhoneInputCell)cell;
                phoneCell.setStr(structure.getPhone());
                break;
            case R.id.ltc_feature:
                LSEditFeatureSeletedCell featureCell = (LSEditFeatureSeletedCell)cell;
                featureCell.setCheckNum(structure.getFeature());
                break;

            case R.id.ltc_address:
                textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getAddress());
                break;
            case R.id.ltc_link:
                textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getLinkman());
                break;
            case R.id.ltc_qq:
                textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getQQ());
                break;
            case R.id.ltc_microblog:
                textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getMicroBlog());
                break;
            case R.id.ltc_micromessage:
                textCell = (LSEditTextInputCell)cell;
                textCell.setStr(structure.getMicroMessage());
                break;
            case R.id.ltc_tel:
                phoneCell = (LSEditPhoneInputCell)cell;
                phoneCell.setStr(structure.getTel());
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell aCell) {
        LSEditTableViewCell cell = aCell;
        switch (aCell.getId()){
            case R.id.ltc_loantype:
                LSEditLoanTypeChoiceCell choiceCell = (LSEditLoanTypeChoiceCell)cell;
                // isIncoming must change before applySign runs, and the price cell is refreshed
                // afterwards. An amount of -30 switched to collection becomes 30, while the cell
                // shows 30 throughout.
                isIncoming = choiceCell.isCollection();
                structure.setAmount(applySign(structure.getAmount()));
                onCellRefresh((LSEditPriceInputCell)view.findViewById(R.id.ltc_price));
                break;
            case R.id.ltc_name:
                LSEditTextInputCell textCell = (LSEditTextInputCell)cell;
                structure.setName(textCell.getStr());
                break;
            case R.id.ltc_price:
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                // A typed price takes the current direction: 50 with isIncoming false is stored as
                // -50.
                structure.setAmount(applySign(priceCell.getPrice()));
                break;
            case R.id.ltc_memo:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                structure.setMemo(memoCell.getMemo());
                break;
            case R.id.ltc_phone:
                LSEditPhoneInputCell phoneCell = (LSEditPhoneInputCell)cell;
                structure.setPhone(phoneCell.getStr());
                break;
            case R.id.ltc_feature:
                LSEditFeatureSeletedCell featureCell = (LSEditFeatureSeletedCell)cell;
                structure.setFeature(featureCell.getCheckNum());
                break;
            case R.id.ltc_address:
                textCell = (LSEditTextInputCell)cell;
                structure.setAddress(textCell.getStr());
                break;
            case R.id.ltc_link:
                textCell = (LSEditTextInputCell)cell;
                structure.setLinkman(textCell.getStr());
                break;
            case R.id.ltc_qq:
                textCell = (LSEditTextInputCell)cell;
                structure.setQQ(textCell.getStr());
                break;
            case R.id.ltc_microblog:
                textCell = (LSEditTextInputCell)cell;
                structure.setMicroBlog(textCell.getStr());
                break;
            case R.id.ltc_micromessage:
                textCell = (LSEditTextInputCell)cell;
                structure.setMicroMessage(textCell.getStr());
                break;
            case R.id.ltc_tel:
                phoneCell = (LSEditPhoneInputCell)cell;
                structure.setTel(phoneCell.getStr());
                break;
        }
    }

    @Override
    public String getNavBarTitle() {
        // autoFocusFirstCell tells adding apart from editing.
        return autoFocusFirstCell ? "新增往来单位" : "修改往来单位";
    }

    @Override
    public int getViewResId(){
        return R.layout.fragment_blank_structure_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();

        // bizHelper and structureBiz share one StructureBiz, which refreshDatas uses, so this
        // assignment must come first. bean is set afterwards so it points at the record
        // refreshDatas produced.
        this.bizHelper = this.structureBiz = bizApp.getStructureBiz();
        refreshDatas();

        this.bean = this.structure;
    }

    @Override
    public void refreshDatas() {
        if(autoFocusFirstCell){
            structure = new LSStructure();
            // New records get the eAppStructure apply type.
            structure.setApplyType(LSeStructureApplyType.eAppStructure.getIndex());
        }else{
            structure = this.structureBiz.getById(id);

            // When a transaction item exists for this ID, its amount replaces the stored one, so
            // editing starts from that amount.
            LSUITransListItemInTrans t = structureBiz.getTransItemByStructureId(this.id);
            if(t != null){
                structure.setAmount(t.getAmount());
            }
        }
        // Zero counts as incoming, as does any positive amount.
        this.isIncoming = this.structure.getAmount() >= 0;
    }
}
