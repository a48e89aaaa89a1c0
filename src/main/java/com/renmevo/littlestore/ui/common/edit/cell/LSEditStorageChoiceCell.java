package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Choice cell for the storage of a whole order, not of one goods line.
 */
public class LSEditStorageChoiceCell extends LSEditGoodsStorageChoiceCell {

  public LSEditStorageChoiceCell(Context context) {
    super(context);
  }

  public LSEditStorageChoiceCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LSEditStorageChoiceCell(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Offers every storage, not only those of the cell's goods.
   */
  public void setShowAll(boolean showAll) {
    // A goodsId of 0 lifts the goods filter. Passing false leaves goodsId as it is and does not
    // restore an earlier goods.
    if (showAll)
      this.goodsId = 0;
  }
}
