/*
 * Lists the account books from AccountBookManager, with the current one marked. A tap switches to
 * that book. Adding a book needs pro or share unlock; without either, the add item opens the
 * upgrade screen, and with one it asks for a name in a dialog.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renmevo.common.book.AccountBookManager;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.option.OptionListAdapter;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.util.ArrayList;

/**
 * 账簿管理：列出账簿，点击切换当前账簿；新建账簿是高级功能（分享后也可开通）
 */
public class LSAccountBookListFragment extends LSListFragment {

    @Override
    public String getNavBarTitle() {
        return "账簿管理";
    }

    @Override
    protected ItemListAdapter createAdapter() {
        return new OptionListAdapter(activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = new ArrayList();
        ArrayList<LSAccountBook> books = AccountBookManager.getInstance().getAccountBooks();
        for (int i = 0; i < books.size(); i++) {
            LSUIListRecord record = new LSUIListRecord();
            // The record ID and the list position are the index in getAccountBooks, which
            // onItemClick passes to switchAccountBook.
            record.setID(i);
            record.setIconResId(R.drawable.ic_option_account_book);
            // Only the title marks the current book, with a suffix after its name.
            record.setTitle(books.get(i).getIsCurrent() ? books.get(i).getName() + "（当前）" : books.get(i).getName());
            list.add(record);
        }
        return list;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.addnewitem, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.add) {
            return super.onOptionsItemSelected(item);
        }
        // The name dialog opens only when pro or share unlock is active.
        if (!proVerification.isPro() && !proVerification.isShareUnlocked()) {
            LSProUpgradeFragment fragment = new LSProUpgradeFragment();
            fragment.setParams(0, LSProFuncType.MultiAccountBook);
            startActivityWithFragment(fragment, LSUIOptionActivity.class);
            return true;
        }
        final EditText nameText = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("新建账簿");
        builder.setView(nameText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, so a name of only spaces counts as empty; the dialog still closes, as
                // an AlertDialog button does, and the user must open it again.
                String name = nameText.getText().toString().trim();
                if (name.length() == 0) {
                    showHint("请输入账簿名称");
                    return;
                }
                AccountBookManager.getInstance().addAccountBook(name);
                // Reloads the list so the new book appears.
                refresh();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position equals the book's index because loadRecords keeps the manager's order.
        AccountBookManager.getInstance().switchAccountBook(position);
        refresh();
        showHint("已切换账簿");
    }
}
