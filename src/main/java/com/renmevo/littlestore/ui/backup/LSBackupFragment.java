/*
 * Offers two fixed rows, back up to the cloud and restore from it. A tap on an enabled row opens
 * LSBackupOperationFragment in LSUIOptionActivity, told by a Boolean whether it is a backup.
 * BackupOptionAdapter decides which rows are enabled.
 */
package com.renmevo.littlestore.ui.backup;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 数据备份 / 恢复：选择备份或恢复，恢复在有云端备份后才可选
 */
public class LSBackupFragment extends LSListFragment {

    @Override
    public String getNavBarTitle() {
        return "数据备份 / 恢复";
    }

    @Override
    protected ItemListAdapter createAdapter() {
        return new BackupOptionAdapter(this, records, true);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = new ArrayList();
        // Backup must stay the first row, because onItemClick treats position 0 as backup.
        LSUITransListRecord record = new LSUITransListRecord();
        record.setIconResId(R.drawable.ic_option_backup);
        record.setTitle("备份到云端");
        record.setContent("将所有账簿的数据备份到云端");
        list.add(record);

        record = new LSUITransListRecord();
        record.setIconResId(R.drawable.ic_option_backup);
        record.setTitle("从云端恢复");
        record.setContent("用云端的备份覆盖本地数据");
        list.add(record);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row the adapter disabled ignores the tap, so no operation screen opens.
        if (!view.isEnabled()) {
            return;
        }
        LSBackupOperationFragment fragment = new LSBackupOperationFragment();
        // Position 0 gives TRUE for backup; the restore row at position 1 gives FALSE.
        fragment.setParams(Boolean.valueOf(position == 0));
        startActivityWithFragment(fragment, LSUIOptionActivity.class);
    }
}
