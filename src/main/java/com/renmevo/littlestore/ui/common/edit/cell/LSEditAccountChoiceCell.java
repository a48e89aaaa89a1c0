/*
 * Holds one or more accounts chosen for a transaction and shows them in the cell. Accounts arrive
 * through setAccountId (looked up in the account biz), through either setAccounts overload, or
 * from the picker result via setPickedValue. setAccounts then decides the display: one account
 * shows its name in the value text, several clear the text and fill the sub-list, and none hides
 * both. A tap opens either a single-choice list (which may carry accounts to leave out) or a tab
 * list, depending on singleAccount, and both get the current accounts under "accounts".
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.ui.account.LSAccountChoiceListFragment;
import com.renmevo.littlestore.ui.account.LSAccountChoiceListTabFragment;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditAccountChoiceCell extends LSEditSubListCell {

    protected boolean singleAccount = false;
    protected ArrayList accounts;
    protected ArrayList items;
    protected ArrayList exceptAccounts;

    public LSEditAccountChoiceCell(Context context) {
        super(context);
    }

    public LSEditAccountChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditAccountChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies id, name and amount from the stored account into a new LSTransAccount. Returns null
     * when findById finds nothing, and callers then leave the selection empty.
     */
    protected LSTransAccount loadTransAccount(int accountID) {
        LSAccount account = (LSAccount) bizManager.getAccountBiz().findById(accountID);
        LSTransAccount result = null;
        if (account != null) {
            result = new LSTransAccount();
            result.setAccountID(account.getID());
            result.setAccountName(account.getName());
            result.setAmount(account.getAmount());
        }

        return result;
    }

    @Override
    protected void setPickedValue(Object value) {
        setAccounts((ArrayList) value);
    }

    @Override
    public void initView() {
        super.initView();

        // The sub-list only displays the picked accounts, so it is disabled and its rows take no
        // taps.
        listView.setEnabled(false);
    }

    /**
     * Reads the first account only, so with several picked accounts the rest are ignored here.
     * Returns 0 when the list is null, empty, or starts with a null entry.
     */
    public int getAccountId() {
        ArrayList accounts = getAccounts();
        if (accounts != null && accounts.size() > 0) {
            LSTransAccount sfTransAccount = (LSTransAccount) accounts.get(0);
            if (sfTransAccount != null) {
                return sfTransAccount.getAccountID();
            }
        }

        return 0;
    }

    /**
     * Reuses the list object held in accounts. A list handed in earlier through setAccounts is
     * therefore emptied and refilled in place. An unknown id leaves it empty, which hides the name
     * and the sub-list.
     */
    public void setAccountId(int accountId) {
        LSTransAccount transAccount = loadTransAccount(accountId);
        if (accounts == null) {
            accounts = new ArrayList();
        }
        accounts.clear();
        if (transAccount != null) {
            accounts.add(transAccount);
        }

        setAccounts(accounts);
    }

    public void setSingleAccount(boolean singleAccount) {
        this.singleAccount = singleAccount;
    }

    /**
     * Keeps at most one account to exclude, and an id that matches no account leaves the exclusion
     * list empty. getStartFragment reads it only when singleAccount is true.
     */
    public void setExceptAccountId(int accountId) {
        LSTransAccount transAccount = loadTransAccount(accountId);
        if (exceptAccounts == null) {
            exceptAccounts = new ArrayList();
        }
        exceptAccounts.clear();
        if (transAccount != null) {
            exceptAccounts.add(transAccount);
        }
    }

    public ArrayList getExceptAccounts() {
        return exceptAccounts;
    }

    /**
     * Copies the array into a new list, casting each element, so any element that is not an
     * LSTransAccount throws ClassCastException. A null array throws NullPointerException on
     * length.
     */
    public void setAccounts(Object[] accounts) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < accounts.length; i++) {
            list.add((LSTransAccount) accounts[i]);
        }

        setAccounts(list);
    }

    public void setAccounts(ArrayList accounts) {
        super.setList(accounts);

        // The field is assigned before reloadList, because getAdapter builds the adapter from this
        // field.
        this.accounts = accounts;
        this.items = accounts;

        // A null or empty list clears the value text and hides the sub-list. For example, with two
        // accounts the text is cleared instead and the list is shown and reloaded.
        if (accounts == null || accounts.size() == 0) {
            tvValue.setText("");
            listView.setVisibility(GONE);
            return;
        }

        int accountsNumber = accounts.size();
        if (accountsNumber == 1) {
            LSTransAccount account = (LSTransAccount) accounts.get(0);
            tvValue.setText(account.getAccountName());

            listView.setVisibility(GONE);
        } else if (accountsNumber > 1) {
            tvValue.setText("");
            listView.setVisibility(VISIBLE);

            reloadList();
        }
    }

    @Override
    protected ItemListAdapter getAdapter() {
        return new AccountChoiceAdapter(this, context, accounts);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_account;
    }

    public ArrayList getAccounts() {
        return this.accounts;
    }

    /**
     * The single-choice list gets the current accounts plus any exclusions. The tab list gets only
     * the current accounts, even when exceptAccounts is set.
     */
    @Override
    protected LSFragment getStartFragment() {
        LSFragment fragment;
        HashMap params = new HashMap();
        params.put("accounts", accounts);
        if (singleAccount) {
            if (exceptAccounts != null && exceptAccounts.size() > 0) {
                params.put("exceptAccounts", exceptAccounts);
            }

            fragment = new LSAccountChoiceListFragment();
        } else {
            fragment = new LSAccountChoiceListTabFragment();
        }
        fragment.setParams(params);

        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // The cell whose view id is fund_transfer_edit_outaccount56 gets 0x01001, and every other
        // account cell gets 0x01011, so the two codes differ.
        if (getId() == R.id.fund_transfer_edit_outaccount56) {
            return 0x01001;
        } else {
            return 0x01011;
        }
    }
}
