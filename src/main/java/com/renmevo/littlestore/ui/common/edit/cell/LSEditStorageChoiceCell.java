package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Choice cell for the storage of a whole order, not of one goods line.
 */
public class LSEditStorageChoiceCell extends LSEditGoodsStorageChoiceCell {

  public LSEditStorageChoiceCell(Context paramContext) {
    super(paramContext);
  }

  public LSEditStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public LSEditStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Offers every storage, not only those of the cell's goods.
   */
  public void setShowAll(boolean paramBoolean) {
    if (paramBoolean)
      this.goodsId = 0;
  }
}
