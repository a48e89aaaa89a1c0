package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

/**
 * Price cell with an extra subtitle and subvalue line underneath.
 */
public class LSEditGoodsPartPriceInputCell extends LSEditPriceInputCell {
  private TextView subTitleView;
  private TextView subValueView;
  
  public LSEditGoodsPartPriceInputCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditGoodsPartPriceInputCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditGoodsPartPriceInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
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
  
  public void setPrice(double paramDouble){
    super.setPrice(paramDouble);
  }
  
  public void setSubTitle(String paramString){
    // The sub views can be null if the layout does not contain them, so each setter checks before
    // using its view.
    if (this.subTitleView != null)
      this.subTitleView.setText(paramString);
  }
  
  public void setSubValue(double paramDouble){
    if (this.subValueView != null)
      this.subValueView.setText(AppUtils.formatMoney(Math.round(100.0D * paramDouble) / 100.0D));
  }
  
  public void setSubValue(String paramString, double paramDouble){
    setSubTitle(paramString);
    setSubValue(paramDouble);
  }
}
