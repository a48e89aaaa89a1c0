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

/**
 * Decimal number input cell with up to 4 decimals and an optional unit label.
 */
public class LSEditNumberInputCell extends LSEditCustomInputCell {
  protected double number;
  protected String unit;
  protected TextView unitView;
  
  public LSEditNumberInputCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditNumberInputCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditNumberInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void readAttributes(TypedArray paramTypedArray){
    super.readAttributes(paramTypedArray);
    setUnit(paramTypedArray.getString(R.styleable.LSEditInputCell_cellUnit));
  }
  
  public void afterTextChanged(Editable paramEditable){
    String str = paramEditable.toString();
    int i = str.replaceAll(",", "").length();
    int j = 1;
    // at most 10 integer digits, at most 4 decimals
    if (str.indexOf(".") < 0) {
      if (i > 10) {
        paramEditable.delete(10, j + 10);
      }
    } else if (i - str.indexOf(".") - j > 4) {
    	paramEditable.delete(i - j, i);
    }
    super.afterTextChanged(paramEditable);
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    super.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  protected void initView(){
    super.initView();
    this.editText.setTouchEnabled(false);
    this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
  
  protected void findViews(){
    super.findViews();
    this.unitView = ((TextView) findViewById(R.id.cell_unit));
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_number;
  }
  
  public double getNumber(){
    String str = this.editText.getText().toString();
    if (str != null)
      this.number = AppUtils.parseDouble(str, 0.0D);
    return this.number;
  }
  
  public String getUnit(){
    return this.unit;
  }
  
  protected int getViewResId(){
    return R.layout.cell_number_input;
  }
  
  public void onClick(View paramView){
    super.onClick(paramView);
    this.editText.selectAll();
  }
  
  /**
   * Losing focus normalises the text through formatNumber. Text that does not parse becomes 0.
   */
  public void onFocusChange(View paramView, boolean paramBoolean){
    super.onFocusChange(paramView, paramBoolean);
    if (paramBoolean) {
      this.editText.selectAll();
    } else {
      setNumber(getNumber());
      }
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  public void setNumber(double paramDouble){
    super.setData(new Double(paramDouble));
    this.number = paramDouble;
    String str = AppUtils.formatNumber(paramDouble);
    this.ignoreTextChange = true;
    this.editText.setText(str);
    this.editText.setSelection(this.editText.length());
    this.ignoreTextChange = false;
  }
  
  public void setUnit(String paramString){
    this.unit = paramString;
    if (paramString != null && (!paramString.isEmpty()))
    {
      if (this.unitView.getVisibility() == GONE) {
        this.unitView.setVisibility(VISIBLE);
        }
      this.unitView.setText(paramString);
    }
  }
}
