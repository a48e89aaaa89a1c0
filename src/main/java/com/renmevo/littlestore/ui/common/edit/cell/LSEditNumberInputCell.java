/*
 * Decimal number input cell with an optional unit label. Typed text is capped at ten characters
 * without a decimal point and four digits after it. Text is parsed back to a double with 0.0 as
 * the fallback and reformatted through AppUtils.formatNumber when focus leaves. setNumber raises
 * ignoreTextChange around its setText so programmatic updates do not notify the cell listener.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

public class LSEditNumberInputCell extends LSEditCustomInputCell {
  protected double number;
  protected String unit;
  protected TextView unitView;
  
  public LSEditNumberInputCell(Context context){
    super(context);
  }
  
  public LSEditNumberInputCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditNumberInputCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  protected void readAttributes(TypedArray a){
    super.readAttributes(a);
    setUnit(a.getString(R.styleable.LSEditInputCell_cellUnit));
  }
  
  public void afterTextChanged(Editable s){
    String text = s.toString();
    // Commas are dropped before counting, so separators do not use up the limit.
    int digits = text.replaceAll(",", "").length();
    // at most 10 integer digits, at most 4 decimals
    if (text.indexOf(".") < 0) {
      // With no point, 11 counted characters cause the character at index 10 to be removed.
      if (digits > 10) {
        s.delete(10, 1 + 10);
      }
    } else if (digits - text.indexOf(".") - 1 > 4) {
    	s.delete(digits - 1, digits);
    }
    super.afterTextChanged(s);
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after){
    super.beforeTextChanged(s, start, count, after);
  }
  
  protected void initView(){
    super.initView();
    this.editText.setTouchEnabled(false);
    // The decimal flag lets the number keyboard offer a point.
    this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
  
  protected void findViews(){
    super.findViews();
    this.unitView = ((TextView) findViewById(R.id.cell_unit));
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_number;
  }
  
  /**
   * Empty or unparseable text gives 0.0, which is also stored in number.
   */
  public double getNumber(){
    String text = this.editText.getText().toString();
    if (text != null)
      this.number = AppUtils.parseDouble(text, 0.0D);
    return this.number;
  }
  
  public String getUnit(){
    return this.unit;
  }
  
  protected int getViewResId(){
    return R.layout.cell_number_input;
  }
  
  public void onClick(View v){
    super.onClick(v);
    this.editText.selectAll();
  }
  
  /**
   * Gaining focus selects all text for replacement. Losing focus parses the text and writes it
   * back formatted.
   */
  public void onFocusChange(View v, boolean hasFocus){
    super.onFocusChange(v, hasFocus);
    if (hasFocus) {
      this.editText.selectAll();
    } else {
      setNumber(getNumber());
      }
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count){
    super.onTextChanged(s, start, before, count);
  }
  
  public void setNumber(double number){
    super.setData(new Double(number));
    this.number = number;
    String text = AppUtils.formatNumber(number);
    // The flag keeps this programmatic setText from notifying the cell listener; afterTextChanged
    // still applies the limits.
    this.ignoreTextChange = true;
    this.editText.setText(text);
    this.editText.setSelection(this.editText.length());
    this.ignoreTextChange = false;
  }
  
  /**
   * A null or empty unit only updates the field; the label keeps its previous text and visibility.
   */
  public void setUnit(String unit){
    this.unit = unit;
    if (unit != null && (!unit.isEmpty()))
    {
      if (this.unitView.getVisibility() == GONE) {
        this.unitView.setVisibility(VISIBLE);
        }
      this.unitView.setText(unit);
    }
  }
}
