/*
 * Price input cell with an extra sub-title and sub-value line beneath the main price. Price entry,
 * limits and formatting come unchanged from LSEditPriceInputCell. The sub-value is rounded to
 * cents and formatted as money.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

public class LSEditGoodsPartPriceInputCell extends LSEditPriceInputCell {
  private TextView subTitleView;
  private TextView subValueView;
  
  public LSEditGoodsPartPriceInputCell(Context context){
    super(context);
  }
  
  public LSEditGoodsPartPriceInputCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditGoodsPartPriceInputCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * findViewById returns null when the layout lacks these ids, so the setters below check for
   * null.
   */
  protected void initView(){
    super.initView();
    this.subTitleView = ((TextView) findViewById(R.id.cell_sub_title));
    this.subValueView = ((TextView) findViewById(R.id.cell_sub_value));
  }
  
  public double getPrice(){
    return super.getPrice();
  }
  
  protected int getViewResId(){
    return R.layout.cell_goods_part_price;
  }
  
  public void setPrice(double price){
    super.setPrice(price);
  }
  
  public void setSubTitle(String subTitle){
    if (this.subTitleView != null)
      this.subTitleView.setText(subTitle);
  }
  
  /**
   * Rounds to two decimals before formatting. For example, 3.14159 gives Math.round(314.159) =
   * 314, then 314 / 100.0 = 3.14.
   */
  public void setSubValue(double subValue){
    if (this.subValueView != null)
      this.subValueView.setText(AppUtils.formatMoney(Math.round(100.0D * subValue) / 100.0D));
  }
  
  public void setSubValue(String subTitle, double subValue){
    setSubTitle(subTitle);
    setSubValue(subValue);
  }
}
