/*
 * Choice cell that shows the name of a chosen storage and opens a storage picker for one goods
 * item. The caller sets the goods ID and, if wanted, multi-select before the picker opens, since
 * getStartFragment reads both. A picked value, a direct setStorage call or a lookup by ID all go
 * through setStorage, which updates the data and the shown name together.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.storage.LSGoodsStorageChoiceListFragment;

public class LSEditGoodsStorageChoiceCell extends LSEditChoiceCell {
  /**
   * Goods whose storages the picker lists; 0 until setGoodsId is called.
   */
  protected int goodsId;
  private boolean multiSelect;
  protected LSStorage storage;
  
  public LSEditGoodsStorageChoiceCell(Context context) {
    super(context);
    
  }

public LSEditGoodsStorageChoiceCell(Context context, AttributeSet attrs) {
super(context, attrs);
}

public LSEditGoodsStorageChoiceCell(Context context, AttributeSet attrs, int defStyle) {
super(context, attrs, defStyle);
}

/**
 * The picked value must be an LSStorage or null; any other type fails the cast.
 */
protected void setPickedValue(Object value) {
setStorage((LSStorage) value);
}

public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }

protected int getDefaultIconResId() {
    return R.drawable.ic_storage;
  }

/**
 * The picker receives the goods ID, the current storage and the multi-select flag, so these must
 * be set first.
 */
protected LSFragment getStartFragment() {
    LSGoodsStorageChoiceListFragment startFragment = new LSGoodsStorageChoiceListFragment();
    startFragment.setParams(this.goodsId, this.storage);
    startFragment.setMultiSelect(this.multiSelect);
    return startFragment;
  }
  
  public int getStartFragmentRequestCode() {
    return 4098;
  }
  
  public LSStorage getStorage() {
    return this.storage;
  }
  
  /**
   * A null storage reports 0, the same value as a storage whose ID is 0.
   */
  public int getStorageId() {
    if (this.storage != null)
      return this.storage.getID();
    return 0;
  }
  
  public void setGoodsId(int goodsId) {
    this.goodsId = goodsId;
  }
  
  public void setStorage(LSStorage storage) {
    super.setData(storage);
    this.storage = storage;
    // The name shows only for a non-null storage with a non-zero ID; otherwise the text is
    // cleared.
    if ((storage != null) && (storage.getID() != 0)) {
      this.tvValue.setText(storage.getName());
      return;
    }
    this.tvValue.setText("");
  }
  
  /**
   * Whatever the storage lookup returns goes through setStorage, so a null or zero-ID result
   * clears the shown name.
   */
  public void setStorageId(int storageId) {
    setStorage((LSStorage) bizManager.getStorageBiz().findById(Integer.valueOf(storageId)));
  }
}
