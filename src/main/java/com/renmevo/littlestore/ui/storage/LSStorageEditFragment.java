/*
 * Edit form for one LSStorage: initDatas selects the storage biz and loads or creates the object,
 * onCellRefresh copies its fields into the form cells, and onCellChanged copies cell values back
 * into it. autoFocusFirstCell decides the mode: when true a new LSStorage is made and the title
 * says add, otherwise the storage is fetched by id and the title says edit. bean is set after
 * loading so the base edit fragment holds the same object that the cells write into.
 */
package com.renmevo.littlestore.ui.storage;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.StorageBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStorageSwitchCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSStorageEditFragment extends LSEditFragment {
    /**
     * Also stored in bizHelper by initDatas, so the base class and this fragment use the same biz
     * object.
     */
    private StorageBiz storageBiz;

    /**
     * The object the cells read from and write into; refreshDatas replaces it.
     */
    private LSStorage storage;

    @Override
    public int getViewResId() {
        return R.layout.ui_edit_storage;
    }

    @Override
    protected void onCellBound(LSEditTableViewCell cell) {
        // The default switch is hidden when the storage is already the default, so only a
        // non-default storage can be switched to default here.
        switch(cell.getId()) {
            case R.id.isDefault: {
                if(storage.getIsDefault()) {
                    cell.setVisibility(View.GONE);
                } else {
                    cell.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onCellRefresh(LSEditTableViewCell cell) {
        // Copies model values into cells by cell ID; IDs not listed are left to their own state.
        switch(cell.getId()) {
            case R.id.storageName: {
                LSEditTextInputCell nameCell = (LSEditTextInputCell)cell;
                nameCell.setStr(this.storage.getName());
                break;
            }
            case R.id.isDefault: {
                LSEditStorageSwitchCell defaultCell = (LSEditStorageSwitchCell)cell;
                defaultCell.setIsDefault(this.storage.getIsDefault());
                break;
            }
            case R.id.memo: {
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                memoCell.setMemo(this.storage.getMemo());
                break;
            }
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // The reverse of onCellRefresh: each listed cell's current value is written back into
        // storage.
        switch(cell.getId()) {
            case R.id.storageName: {
                LSEditTextInputCell nameCell = (LSEditTextInputCell)cell;
                this.storage.setName(nameCell.getStr());
                break;
            }
            case R.id.isDefault: {
                LSEditStorageSwitchCell defaultCell = (LSEditStorageSwitchCell)cell;
                this.storage.setIsDefault(defaultCell.getIsDefault());
                break;
            }
            case R.id.memo: {
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                this.storage.setMemo(memoCell.getMemo());
                break;
            }
        }
    }

    @Override
    public String getNavBarTitle() {
        // The same flag that makes refreshDatas create a new storage selects the add title.
        if(autoFocusFirstCell) {
            return "新增仓库";
        } else {
            return "修改仓库";
        }
    }

    @Override
    public void initDatas() {
        // The biz must be assigned before refreshDatas because the edit path calls
        // storageBiz.findById; bean is assigned afterwards so it refers to the object just loaded
        // or created.
        super.initDatas();

        //初始化仓库业务对象
        this.bizHelper = this.storageBiz = bizApp.getStorageBiz();

        refreshDatas();

        bean = this.storage;
    }

    @Override
    public void refreshDatas() {
        // When true, a blank LSStorage is created; otherwise id is converted with Integer.valueOf
        // and looked up through the biz.
        if(this.autoFocusFirstCell) {
            this.storage = new LSStorage();
        } else {
            this.storage = this.storageBiz.findById(Integer.valueOf(this.id));
        }
    }

    @Override
    public void refreshControls() {
        // Only delegates to the base refresh.
        super.refreshControls();
    }
}
