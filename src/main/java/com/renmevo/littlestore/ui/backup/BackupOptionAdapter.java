/*
 * Fills each row of the backup options list from an LSUITransListRecord, setting its title and
 * content, and its icon when the constructor's settings argument is true. That same flag also
 * gates row 1: when it is on, row 1 is greyed and disabled until CloudBackupManager reports a
 * non-empty last backup time. Every other row is reset to enabled with the normal colour, so a
 * recycled view never keeps a disabled look.
 */
package com.renmevo.littlestore.ui.backup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.common.backup.CloudBackupManager;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class BackupOptionAdapter extends ItemListAdapter {

    protected LSFragment fragment;
    protected LSUIActivity activity;
    protected AppState appState;

    /**
     * Besides showing icons, this flag switches on the check that row 1 needs an earlier backup.
     */
    protected boolean showIcons = false;

    public BackupOptionAdapter(LSFragment fragment, ArrayList items,
                               boolean settings) {
        super(fragment.getContext(), items);

        this.fragment = fragment;
        this.appState = fragment.getBizApp();
        // The cast requires the fragment's host activity to be an LSUIActivity.
        this.activity = (LSUIActivity) fragment.getActivity();

        this.showIcons = settings;
    }

    /**
     * 初始化列表Item布局
     */
    @Override
    protected int getItemLayoutResId() {
        return R.layout.list_item_backup_options;
    }

    /**
     * 初始化列表项的控件
     */
    @Override
    protected void initHolder(View convertView) {
        holder.iconView = (ImageView) convertView
                .findViewById(R.id.imageview_backup_icon);
        holder.titleView = (TextView) convertView
                .findViewById(R.id.textview_title);
        holder.contentView = (TextView) convertView
                .findViewById(R.id.textview_content);
        holder.arrowView = (ImageView) convertView
                .findViewById(R.id.imageview_backup_arrow);
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        LSUITransListRecord item = (LSUITransListRecord) getItem(position);

        if (position == 1) {
            // With showIcons false the row is always enabled. With showIcons true, a null or ""
            // last backup time disables it and a value such as a stored timestamp string enables
            // it.
            boolean enabled = (!showIcons || (CloudBackupManager.getInstance().getLastBackupTime() != null
                    && CloudBackupManager.getInstance().getLastBackupTime().length() > 0));
            holder.titleView
                    .setTextColor(fragment.getResources().getColor(
                            enabled ? R.color.menu_item_foreground
                                    : R.color.menu_item_disabled_foreground));
            convertView.setEnabled(enabled);
        } else {
            // A recycled view that was a disabled row 1 is enabled again.
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.menu_item_foreground));
            convertView.setEnabled(true);
        }

        // GONE rather than INVISIBLE, so the title moves into the space the icon would take.
        holder.iconView.setVisibility(showIcons ? View.VISIBLE : View.GONE);
        if (showIcons)
            holder.iconView.setImageResource(item.getIconResId());

        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());
    }

}
