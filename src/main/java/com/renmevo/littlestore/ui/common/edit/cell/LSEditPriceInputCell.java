/*
 * Price input cell with a decimal keyboard. Typed text is limited to ten characters without a
 * point and two digits after one. getPrice parses the text with 0.0 as the fallback. Losing focus
 * writes the value back through AppUtils.formatPrice, and setPrice raises ignoreTextChange so that
 * write does not notify the cell listener. Subclasses can change the keyboard by overriding
 * setDecimalInputType.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

public class LSEditPriceInputCell extends LSEditCustomInputCell {
  protected double price;
  
  public LSEditPriceInputCell(Context context){
    super(context);
  }
  
  public LSEditPriceInputCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditPriceInputCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  public void afterTextChanged(Editable s){
    String text = s.toString();
    // Commas are dropped before counting, so separators do not use up the limit.
    int digits = text.replaceAll(",", "").length();
    // at most 10 integer digits, at most 2 decimals
    if (text.indexOf(".") < 0) {
      // With no point, 11 counted characters cause the character at index 10 to be removed.
      if (digits > 10)
        s.delete(10, 1 + 10);
    } else if (digits - text.indexOf(".") - 1 > 2) {
      s.delete(digits - 1, digits);
    }
    super.afterTextChanged(s);
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    super.beforeTextChanged(s, start, count, after);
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
  
  /**
   * Reads the live text each call; empty or unparseable text gives 0.0.
   */
  public double getPrice()
  {
    this.price = AppUtils.parseDouble(this.editText.getText().toString(), 0.0D);
    return this.price;
  }
  
  protected void setDecimalInputType()
  {
    this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
  
  /**
   * Overridden as empty, so the base input cell's setupExtra hook does nothing here.
   */
  protected void setupExtra()
  {
  }
  
  public void onClick(View v)
  {
    super.onClick(v);
    this.editText.selectAll();
  }
  
  /**
   * Gaining focus selects all text. Losing focus reformats the parsed value, so "5" comes back in
   * AppUtils.formatPrice form.
   */
  public void onFocusChange(View v, boolean hasFocus)
  {
    super.onFocusChange(v, hasFocus);
    if (hasFocus)
    {
      this.editText.selectAll();
      return;
    }
    setPrice(getPrice());
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    super.onTextChanged(s, start, before, count);
  }
  
  public void setPrice(double price)
  {
    super.setData(new Double(price));
    this.price = price;
    String text = AppUtils.formatPrice(price);
    // The flag keeps this setText from notifying the cell listener; the length limits in
    // afterTextChanged still apply.
    this.ignoreTextChange = true;
    this.editText.setText(text);
    this.editText.setSelection(this.editText.length());
    this.ignoreTextChange = false;
  }
}
