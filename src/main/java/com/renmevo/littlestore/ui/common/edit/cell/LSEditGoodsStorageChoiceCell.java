package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.storage.LSGoodsStorageChoiceListFragment;

/**
 * Choice cell for a storage. The goods id and multi-select flag are handed to the picker screen it
 * opens.
 */
public class LSEditGoodsStorageChoiceCell extends LSEditChoiceCell {
  protected int goodsId;
  private boolean multiSelect;
  protected LSStorage storage;
  
  public LSEditGoodsStorageChoiceCell(Context paramContext) {
    super(paramContext);
    
  }

public LSEditGoodsStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet) {
super(paramContext, paramAttributeSet);
}

public LSEditGoodsStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
super(paramContext, paramAttributeSet, paramInt);
}

protected void setValue2(Object paramObject) {
setStorage((LSStorage) paramObject);
}

public void setMultiSelect(boolean paramBoolean) {
    this.multiSelect = paramBoolean;
  }

protected int getDefaultIconResId() {
    return R.drawable.ic_storage;
  }

protected LSFragment getStartFragment() {
    LSGoodsStorageChoiceListFragment localLSGoodsStorageChoiceListFragment = new LSGoodsStorageChoiceListFragment();
    localLSGoodsStorageChoiceListFragment.setParams(this.goodsId, this.storage);
    localLSGoodsStorageChoiceListFragment.setMultiSelect(this.multiSelect);
    return localLSGoodsStorageChoiceListFragment;
  }
  
  public int getStartFragmentRequestCode() {
    return 4098;
  }
  
  public LSStorage getStorage() {
    return this.storage;
  }
  
  /**
   * Returns 0 when no storage is set.
   */
  public int getStorageId() {
    if (this.storage != null)
      return this.storage.getID();
    return 0;
  }
  
  public void setGoodsId(int paramInt) {
    this.goodsId = paramInt;
  }
  
  public void setStorage(LSStorage paramLSStorage) {
    super.setData(paramLSStorage);
    this.storage = paramLSStorage;
    // A storage whose ID is 0 is shown as blank, the same as null.
    if ((paramLSStorage != null) && (paramLSStorage.getID() != 0)) {
      this.tvValue.setText(paramLSStorage.getName());
      return;
    }
    this.tvValue.setText("");
  }
  
  public void setStorageId(int paramInt) {
    // Looks up the storage by id. Whatever the service returns, including null, goes through
    // setStorage.
    setStorage((LSStorage) bizManager.getStorageBiz().findById(Integer.valueOf(paramInt)));
  }
}
