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
 * Quantity input cell: integers only, with an optional unit label beside the value.
 */
public class LSEditGoodsNumberInputCell extends LSEditCustomInputCell {
  protected double number;
  protected String unit;
  protected TextView unitView;
  
  public LSEditGoodsNumberInputCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditGoodsNumberInputCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditGoodsNumberInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void readAttributes(TypedArray paramTypedArray){
    super.readAttributes(paramTypedArray);
    setUnit(paramTypedArray.getString(R.styleable.LSEditInputCell_cellUnit));
  }
  
  public void afterTextChanged(Editable paramEditable){
    String str = paramEditable.toString();
    // Commas are left out of the length, so grouping separators never count toward the limit.
    int i = str.replaceAll(",", "").length();
    // at most 10 digits without a decimal point
    if (str.indexOf(".") < 0) {
      // Only one character is dropped per change. For example, typing "12345678901" (11 digits)
      // removes the 11th character.
      if (i > 10)
        paramEditable.delete(10, 1 + 10);
    }
    super.afterTextChanged(paramEditable);
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    super.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  protected void initView(){
    super.initView();
    this.editText.setTouchEnabled(false);
    // The keyboard offers digits only.
    this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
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
    // Text that does not parse becomes 0.0 rather than keeping the previous number.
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
   * Focus gained selects all the text so typing replaces it. Focus lost parses the text and writes
   * it back in quantity format.
   */
  public void onFocusChange(View paramView, boolean paramBoolean){
    super.onFocusChange(paramView, paramBoolean);
    if (paramBoolean) {
      this.editText.selectAll();
      return;
    }
    setNumber(getNumber());
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  /**
   * The cell data is updated first, and then the display text is rebuilt from the number, with the
   * cursor placed at the end.
   */
  public void setNumber(double paramDouble){
    super.setData(new Double(paramDouble));
    this.number = paramDouble;
    String str = AppUtils.formatQuantity(paramDouble);
    this.editText.setText(str);
    this.editText.setSelection(this.editText.length());
  }
  
  public void setUnit(String paramString){
    this.unit = paramString;
    // A null or empty unit only clears the stored value. The label keeps its old text and its old
    // visibility.
    if ((paramString != null) && (!paramString.isEmpty())) {
      // The label is shown only once a real unit arrives.
      if (this.unitView.getVisibility() == GONE)
        this.unitView.setVisibility(VISIBLE);
      this.unitView.setText(paramString);
    }
  }
}
