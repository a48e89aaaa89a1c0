/*
 * Edits one receipt or payment loan transaction (LSDebitCreditTrans), chosen by the activity type
 * the fragment was given. initDatas fetches the loan biz and calls refreshDatas, which creates a
 * blank transaction for a new record or loads the stored one and its related structure.
 * loadCellValue fills the cells and saveCellValue writes them back; choosing a member stores the
 * structure and reloads the amount and present-amount cells, whose title and visibility depend on
 * that structure's apply type. getPreSaveMessage normalizes the date and saves through the biz
 * method for the type.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class LSLoanEditFragment extends LSTransEditFragment {

    /**
     * Transaction being edited; initDatas also assigns it to bean.
     */
    protected LSDebitCreditTrans trans;
    protected LoanBiz loanBiz;
    /**
     * Structure linked to the transaction: null until refreshDatas loads it for an existing record
     * or the member cell sets it, and it drives the amount label and the present-amount
     * visibility.
     */
    protected LSStructure structure;

    private String getAmountLabel() {
        // The plain amount label is used unless a structure with the member apply type is set;
        // then the label depends on whether the type is the receipt type.
        if(structure == null || structure.getApplyType() != LSeStructureApplyType.eAppMember.getIndex())
            return "\u91D1\u989D";
        return type != LSeActivityType.eActShouKuan ? "\u50A8\u503C\u9000\u56DE" : "\u50A8\u503C\u91D1\u989D";
    }

    @Override
    protected String getPreSaveMessage() {
        // The date is adjusted before saving so the persisted value matches what normalizeTransDate
        // yields, not the raw picker value.
        trans.setTransDate(normalizeTransDate(trans.getTransDate()));
        String message;
        // Receipt and payment types each go to their own biz save method; any other type saves
        // nothing and returns null.
        switch((LSeActivityType)type) {
            case eActShouKuan:
                message = loanBiz.saveReceipt(trans);
                break;
            case eActZhiKuan:
                message = loanBiz.savePayment(trans);
                break;
            default:
                message = null;
                break;
        }
        return message;
    }

    @Override
    public void configureCell(LSEditTableViewCell cell) {
        if(cell.getId() == R.id.lsedit_present_amount){
            // The present-amount cell starts hidden; loadCellValue shows it once a non-structure
            // selection exists.
            cell.setVisibility(View.GONE);
            // The title depends on whether the type is receipt.
            cell.setTitle(type == LSeActivityType.eActShouKuan ? "\u8D60\u9001" : "\u8D60\u9001\u9000\u56DE");
        }
    }

    @Override
    public void loadCellValue(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.lsedit_amount:
                cell.setTitle(getAmountLabel());
                ((LSEditPriceInputCell)cell).setPrice(trans.getAmount());
                break;
            case R.id.lsedit_date:
                ((LSEditDateChoiceCell)cell).setDate(trans.getTransDate());
                break;
            case R.id.lsedit_memo:
                ((LSEditMemoInputCell)cell).setMemo(trans.getMemo());
                break;
            case R.id.lsedit_accounts:
                ((LSEditAccountChoiceCell)cell).setAccounts(trans.accounts());
                break;
            case R.id.lsedit_member:
                ((LSEditStructureMemberChoiceCell)cell).setStructureId(trans.getRelatedUnitsID());
                break;
            case R.id.lsedit_present_amount:
                // Visible only when a structure is set and its apply type is not the structure
                // type, so with no structure it stays hidden; the price is filled either way.
                if(structure != null && structure.getApplyType() != LSeStructureApplyType.eAppStructure.getIndex())
                    cell.setVisibility(View.VISIBLE);
                else
                    cell.setVisibility(View.GONE);
                ((LSEditPriceInputCell)cell).setPrice(trans.getPresentAmount());
                break;
            default:
                break;
        }
    }

    @Override
    protected String getExtraMessage() {
        // Runs the same date normalization and biz save as getPreSaveMessage.
        return getPreSaveMessage();
    }

    @Override
    public void saveCellValue(LSEditTableViewCell cell) {
        // Any saved cell marks the form changed, even when its value did not differ.
        changed = true;
        switch (cell.getId()) {
            case R.id.lsedit_amount:
                trans.setAmount(((LSEditPriceInputCell)cell).getPrice());
                Object[] accountArray = trans.accounts();
                // With exactly one account, that account's amount follows the transaction amount;
                // with two or more, account amounts are left as they were.
                if(accountArray != null && accountArray.length == 1) {
                    LSTransAccount soleAccount = (LSTransAccount)accountArray[0];
                    if(soleAccount != null)
                        soleAccount.setAmount(trans.getAmount());
                }
                break;
            case R.id.lsedit_date:
                trans.setTransDate(((LSEditDateChoiceCell)cell).getDate());
                break;
            case R.id.lsedit_memo:
                trans.setMemo(((LSEditMemoInputCell)cell).getMemo());
                break;
            case R.id.lsedit_accounts:
                // Accounts are replaced as a whole: the old list is cleared and each chosen
                // account is appended in order, so a null list leaves the transaction with none.
                trans.removeAll();
                ArrayList accounts = ((LSEditAccountChoiceCell)cell).getAccounts();
                if(accounts != null) {
                    // A single chosen account takes the current transaction amount, e.g. an amount
                    // of 500 sets that account to 500.
                    if(accounts.size() == 1) {
                        LSTransAccount soleAccount = (LSTransAccount)accounts.get(0);
                        if(soleAccount != null)
                            soleAccount.setAmount(trans.getAmount());
                    }
                    LSTransAccount account;
                    for(Iterator it = accounts.iterator(); it.hasNext(); trans.appendAccount(account))
                        account = (LSTransAccount)it.next();

                }
                break;
            case R.id.lsedit_member:
                structure = ((LSEditStructureMemberChoiceCell)cell).getStructure();
                trans.setRelatedUnitsID(structure.getID());
                // Both amount cells are reloaded because their label and visibility depend on the
                // structure just chosen.
                refreshAmountCell();
                refreshPresentAmountCell();
                break;
            case R.id.lsedit_present_amount:
                trans.setPresentAmount(((LSEditPriceInputCell)cell).getPrice());
                break;
            default:
                break;
        }
    }

    public void refreshPresentAmountCell() {
        // Goes through loadCellValue, so visibility is worked out again from the current
        // structure.
        loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.lsedit_present_amount));
    }

    @Override
    public int getViewResId() {
        return R.layout.loan_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        bizHelper = loanBiz = bizApp.getLoanBiz();
        refreshDatas();
        // bean is assigned after refreshDatas, so it points at the transaction just loaded
        // or created.
        bean = trans;
    }

    @Override
    public void refreshDatas() {
        if(isNew) {
            trans = new LSDebitCreditTrans();
            trans.setMemo("");
            // A new transaction starts at the current time, and transDate holds the same Date.
            transDate = new Date();
            trans.setTransDate(transDate);
        } else {
            trans = loanBiz.getTrans(Integer.valueOf(id));
            // The structure is looked up from the stored units ID so the first load shows the
            // right amount label and present-amount visibility.
            structure = bizApp.getStructureBiz().getStructure(Integer.valueOf(trans.getRelatedUnitsID()));
            transDate = trans.getTransDate();
        }
    }

    public void refreshAmountCell() {
        // Reloads the amount cell so its title follows the current structure.
        loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.lsedit_amount));
    }
}
