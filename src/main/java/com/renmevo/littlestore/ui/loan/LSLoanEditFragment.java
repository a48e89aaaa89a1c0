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

/**
 * Edit screen for a single receipt or payment transaction; type picks which save path is used.
 */
public class LSLoanEditFragment extends LSTransEditFragment {

    protected LSDebitCreditTrans trans;
    protected LoanBiz loanBiz;
    protected LSStructure structure;

    private String getAmountLabel() {
        // Member-type structures get stored-value wording; everything else shows the plain amount
        // label.
        if(structure == null || structure.getApplyType() != LSeStructureApplyType.eAppMember.getIndex())
            return "\u91D1\u989D";
        return type != LSeActivityType.eActShouKuan ? "\u50A8\u503C\u9000\u56DE" : "\u50A8\u503C\u91D1\u989D";
    }

    @Override
    protected String getPreSaveMessage() {
        // The date is adjusted before saving so the persisted value matches what normalizeTransDate
        // yields, not the raw picker value.
        trans.setTransDate(normalizeTransDate(trans.getTransDate()));
        String s;
        switch((LSeActivityType)type) {
            case eActShouKuan:
                s = loanBiz.saveReceipt(trans);
                break;
            case eActZhiKuan:
                s = loanBiz.savePayment(trans);
                break;
            default:
                // Any type other than receipt or payment saves nothing and returns null.
                s = null;
                break;
        }
        return s;
    }

    @Override
    public void configureCell(LSEditTableViewCell lseedittableviewcell) {
        if(lseedittableviewcell.getId() == R.id.lsedit_present_amount){
            // The present-amount cell starts hidden; loadCellValue shows it once a non-structure
            // selection exists.
            lseedittableviewcell.setVisibility(View.GONE);
            lseedittableviewcell.setTitle(type == LSeActivityType.eActShouKuan ? "\u8D60\u9001" : "\u8D60\u9001\u9000\u56DE");
        }
    }

    @Override
    public void loadCellValue(LSEditTableViewCell lseedittableviewcell) {
        switch (lseedittableviewcell.getId()) {
            case R.id.lsedit_amount:
                lseedittableviewcell.setTitle(getAmountLabel());
                ((LSEditPriceInputCell)lseedittableviewcell).setPrice(trans.getAmount());
                break;
            case R.id.lsedit_date:
                ((LSEditDateChoiceCell)lseedittableviewcell).setDate(trans.getTransDate());
                break;
            case R.id.lsedit_memo:
                ((LSEditMemoInputCell)lseedittableviewcell).setMemo(trans.getMemo());
                break;
            case R.id.lsedit_accounts:
                ((LSEditAccountChoiceCell)lseedittableviewcell).setAccounts(trans.accounts());
                break;
            case R.id.lsedit_member:
                ((LSEditStructureMemberChoiceCell)lseedittableviewcell).setStructureId(trans.getRelatedUnitsID());
                break;
            case R.id.lsedit_present_amount:
                if(structure != null && structure.getApplyType() != LSeStructureApplyType.eAppStructure.getIndex())
                    lseedittableviewcell.setVisibility(View.VISIBLE);
                else
                    lseedittableviewcell.setVisibility(View.GONE);
                ((LSEditPriceInputCell)lseedittableviewcell).setPrice(trans.getPresentAmount());
                break;
            default:
                break;
        }
    }

    @Override
    protected String getExtraMessage() {
        // Save-and-new does the same save; no fresh form is prepared here.
        return getPreSaveMessage();
    }

    @Override
    public void saveCellValue(LSEditTableViewCell lseedittableviewcell) {
        changed = true;
        switch (lseedittableviewcell.getId()) {
            case R.id.lsedit_amount:
                trans.setAmount(((LSEditPriceInputCell)lseedittableviewcell).getPrice());
                Object[] accountArray = trans.accounts();
                // With exactly one account, its amount is kept equal to the transaction amount;
                // with several, splits stay as entered.
                if(accountArray != null && accountArray.length == 1) {
                    LSTransAccount lstransaccount = (LSTransAccount)accountArray[0];
                    if(lstransaccount != null)
                        lstransaccount.setAmount(trans.getAmount());
                }
                break;
            case R.id.lsedit_date:
                trans.setTransDate(((LSEditDateChoiceCell)lseedittableviewcell).getDate());
                break;
            case R.id.lsedit_memo:
                trans.setMemo(((LSEditMemoInputCell)lseedittableviewcell).getMemo());
                break;
            case R.id.lsedit_accounts:
                // Accounts are replaced wholesale; a null selection leaves the transaction with no
                // accounts.
                trans.removeAll();
                ArrayList arraylist = ((LSEditAccountChoiceCell)lseedittableviewcell).getAccounts();
                if(arraylist != null) {
                    // A single chosen account takes the full current amount, matching the
                    // amount-cell rule.
                    if(arraylist.size() == 1) {
                        LSTransAccount lstransaccount1 = (LSTransAccount)arraylist.get(0);
                        if(lstransaccount1 != null)
                            lstransaccount1.setAmount(trans.getAmount());
                    }
                    LSTransAccount lstransaccount;
                    for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); trans.appendAccount(lstransaccount))
                        lstransaccount = (LSTransAccount)iterator.next();

                }
                break;
            case R.id.lsedit_member:
                structure = ((LSEditStructureMemberChoiceCell)lseedittableviewcell).getStructure();
                // Assumes a structure was chosen; a null selection throws here.
                trans.setRelatedUnitsID(structure.getID());
                // Labels and present-amount visibility depend on the structure type, so both cells
                // are redrawn.
                refreshAmountCell();
                refreshPresentAmountCell();
                break;
            case R.id.lsedit_present_amount:
                trans.setPresentAmount(((LSEditPriceInputCell)lseedittableviewcell).getPrice());
                break;
            default:
                break;
        }
    }

    public void refreshPresentAmountCell() {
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
        // editObject is assigned after refreshDatas, so it points at the transaction just loaded
        // or created.
        bean = trans;
    }

    @Override
    public void refreshDatas() {
        if(isNew) {
            trans = new LSDebitCreditTrans();
            // New transactions start with an empty memo and today's date.
            trans.setMemo("");
            transDate = new Date();
            trans.setTransDate(transDate);
        } else {
            trans = (LSDebitCreditTrans)loanBiz.getTrans(Integer.valueOf(id));
            // Existing transactions load their structure so labels and the present-amount cell
            // match it.
            structure = bizApp.getStructureBiz().getStructure(Integer.valueOf(trans.getRelatedUnitsID()));
            transDate = trans.getTransDate();
        }
    }

    public void refreshAmountCell() {
        loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.lsedit_amount));
    }
}
