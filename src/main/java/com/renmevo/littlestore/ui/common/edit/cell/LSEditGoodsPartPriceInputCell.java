package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;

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
    this.subTitleView = ((TextView) findViewById(2131492943));
    this.subValueView = ((TextView) findViewById(2131492941));
  }
  
  public double getPrice(){
    return super.getPrice();
  }
  
  protected int getViewResId(){
    return 2130903080;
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
