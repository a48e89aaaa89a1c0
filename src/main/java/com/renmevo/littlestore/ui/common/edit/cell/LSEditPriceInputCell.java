package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

/**
 * Money input cell with up to 2 decimals. It is formatted with formatPrice when focus is lost.
 */
public class LSEditPriceInputCell extends LSEditCustomInputCell {
  protected double price;
  
  public LSEditPriceInputCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditPriceInputCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditPriceInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void afterTextChanged(Editable paramEditable){
    String str = paramEditable.toString();
    int i = str.replaceAll(",", "").length();
    // at most 10 integer digits, at most 2 decimals
    if (str.indexOf(".") < 0) {
      if (i > 10)
        paramEditable.delete(10, 1 + 10);
    } else if (i - str.indexOf(".") - 1 > 2) {
      paramEditable.delete(i - 1, i);
    }
    super.afterTextChanged(paramEditable);
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  protected void initView()
  {
    super.initView();
    this.editText.setTouchEnabled(false);
    setDecimalInputType();
  }
  
  protected int getDefaultIconResId()
  {
    return R.drawable.ic_price;
  }
  
  public double getPrice()
  {
    // Text that does not parse is read as 0.0.
    this.price = AppUtils.parseDouble(this.editText.getText().toString(), 0.0D);
    return this.price;
  }
  
  protected void setDecimalInputType()
  {
    this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
  
  protected void setupExtra()
  {
  }
  
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    this.editText.selectAll();
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    super.onFocusChange(paramView, paramBoolean);
    if (paramBoolean)
    {
      this.editText.selectAll();
      return;
    }
    setPrice(getPrice());
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  public void setPrice(double paramDouble)
  {
    super.setData(new Double(paramDouble));
    this.price = paramDouble;
    String str = AppUtils.formatPrice(paramDouble);
    // The flag stops this programmatic setText from being reported to cellListener as a user edit.
    // It is cleared again at the end.
    this.ignoreTextChange = true;
    this.editText.setText(str);
    this.editText.setSelection(this.editText.length());
    this.ignoreTextChange = false;
  }
}
