/*
 * Edits one capital-stock transaction, held in capitalStock, as an increase, decrease or dividend
 * depending on type. initDatas sets bizHelper, then loads or creates the record through
 * refreshDatas, then hands it to the base class as bean. loadCellValue fills the edit cells and
 * saveCellValue writes them back. The price and account cells both keep a single chosen account's
 * amount equal to the record's amount. On save, getPreSaveMessage normalises the date and calls
 * the capital manager's save method for the type, returning its message.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSCSEditFragment extends LSTransEditFragment {

    protected LSCapitalStockTrans capitalStock;

    @Override
    protected String getPreSaveMessage() {
        // The date is normalised before saving, whichever of the three types is saved.
        capitalStock.setTransDate(normalizeTransDate(capitalStock.getTransDate()));

        String msg = null;
        // Any type other than the three cases leaves msg null and saves nothing.
        switch ((LSeActivityType) type) {
            case eActGuBenZengJia:
                msg = bizApp.getCapitalManager().saveIncrease(capitalStock);
                break;
            case eActGuBenJianShao:
                msg = bizApp.getCapitalManager().saveDecrease(capitalStock);
                break;
            case eActFenHong:
                msg = bizApp.getCapitalManager().saveDividend(capitalStock);
                break;
        }

        return msg;
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_ls_capital_transaction_edit;
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();

        bizHelper = bizApp.getCapitalManager();

        // bizHelper must be assigned first because refreshDatas looks up existing records
        // through it.
        refreshDatas();

        // Assigned only after refreshDatas, since that call is what creates or loads capitalStock.
        bean = capitalStock;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();

        // A new record starts with an empty memo and the current time. An existing one is looked
        // up by id and supplies transDate.
        if (isNew) {
            capitalStock = new LSCapitalStockTrans();
            capitalStock.setMemo("");
            transDate = new Date();
            capitalStock.setTransDate(transDate);
        } else {
            capitalStock = bizApp.getCapitalManager()
                    .findById(id);

            transDate = capitalStock.getTransDate();
        }
    }

    @Override
    protected String getExtraMessage() {
        // Saving and staying for another entry saves the same way as saving and closing.
        return getPreSaveMessage();
    }

    @Override
    public void loadCellValue(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.edit_cell_record_date:
                ((LSEditDateChoiceCell) cell).setDate(capitalStock
                        .getTransDate());
                break;

            case R.id.edit_cell_memo:
                ((LSEditMemoInputCell) cell).setMemo(capitalStock.getMemo());
                break;

            case R.id.edit_cell_account:
                ((LSEditAccountChoiceCell) cell).setAccounts(capitalStock
                        .accounts());
                break;

            case R.id.edit_cell_price:
                ((LSEditPriceInputCell) cell).setPrice(capitalStock.getAmount());
                break;
        }
    }

    @Override
    public void saveCellValue(LSEditTableViewCell cell) {
        // Any cell save marks the record changed, even when the value is the same.
        changed = true;

        switch (cell.getId()) {
            case R.id.edit_cell_record_date:
                capitalStock.setTransDate(((LSEditDateChoiceCell) cell)
                        .getDate());
                break;

            case R.id.edit_cell_memo:
                capitalStock.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;

            case R.id.edit_cell_account: {
                // Accounts are cleared, then re-appended from the cell, so a null list leaves the
                // record with no accounts.
                capitalStock.removeAll();
                ArrayList<LSTransAccount> accounts = ((LSEditAccountChoiceCell) cell).getAccounts();
                if(accounts!=null){
                    // A sole account takes the whole amount: with amount 500 it gets 500. With two
                    // or more accounts, the amounts stay as chosen in the cell.
                    if (accounts.size() == 1) {
                        LSTransAccount ta = accounts.get(0);
                        if (ta != null) {
                            ta.setAmount(capitalStock.getAmount());
                        }
                    }

                    for (LSTransAccount transAccount : accounts) {
                        capitalStock.appendAccount(transAccount);
                    }
                }
                break;
            }

            case R.id.edit_cell_price:
                // Syncing here as well as in the account case gives the same result whichever cell
                // is saved last.
                capitalStock.setAmount(((LSEditPriceInputCell) cell).getPrice());
                // set for sole account amount
                Object[] accounts = capitalStock.accounts();
                if (accounts != null && accounts.length == 1) {
                    LSTransAccount ta = (LSTransAccount) accounts[0];
                    if (ta != null) {
                        ta.setAmount(capitalStock.getAmount());
                    }
                }
                break;
        }
    }

}
