/*
 * Integer quantity field for goods, built on the custom input cell with a digit-only keyboard and
 * an optional unit label. Typed text is capped at ten characters, not counting commas, while no
 * decimal point is present. The value is parsed back to a double with 0.0 as the fallback. When
 * focus leaves the field, the text is reformatted through AppUtils.formatQuantity. Gaining focus
 * or a click selects the whole text, so the next digit replaces it.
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

public class LSEditGoodsNumberInputCell extends LSEditCustomInputCell {
  /**
   * Last value read or set; refreshed from the text on each getNumber call.
   */
  protected double number;
  protected String unit;
  protected TextView unitView;
  
  public LSEditGoodsNumberInputCell(Context context){
    super(context);
  }
  
  public LSEditGoodsNumberInputCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditGoodsNumberInputCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * The unit comes from the cellUnit attribute; an absent or empty unit leaves the label as it is.
   */
  protected void readAttributes(TypedArray a){
    super.readAttributes(a);
    setUnit(a.getString(R.styleable.LSEditInputCell_cellUnit));
  }
  
  public void afterTextChanged(Editable s){
    String text = s.toString();
    // Commas are dropped before counting, so "1,234" counts as 4 characters.
    int digits = text.replaceAll(",", "").length();
    // at most 10 digits without a decimal point
    if (text.indexOf(".") < 0) {
      // At 11 counted characters, the character at index 10 is removed. For example, "12345678901"
      // becomes "1234567890".
      if (digits > 10)
        s.delete(10, 1 + 10);
    }
    super.afterTextChanged(s);
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after){
    super.beforeTextChanged(s, start, count, after);
  }
  
  protected void initView(){
    super.initView();
    // Direct touch on the edit text is turned off; the cell's own click handling selects the text
    // instead.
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
  
  /**
   * Unparseable or empty text yields 0.0, which is also stored in number.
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
   * Losing focus parses the text and writes it back formatted, so "007" comes back in
   * AppUtils.formatQuantity form.
   */
  public void onFocusChange(View v, boolean hasFocus){
    super.onFocusChange(v, hasFocus);
    if (hasFocus) {
      this.editText.selectAll();
      return;
    }
    setNumber(getNumber());
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count){
    super.onTextChanged(s, start, before, count);
  }
  
  /**
   * setText goes through afterTextChanged, which applies the length cap and may notify the cell
   * listener.
   */
  public void setNumber(double number){
    super.setData(new Double(number));
    this.number = number;
    String text = AppUtils.formatQuantity(number);
    this.editText.setText(text);
    this.editText.setSelection(this.editText.length());
  }
  
  /**
   * A null or empty unit only updates the field; the label keeps its previous text and visibility.
   */
  public void setUnit(String unit){
    this.unit = unit;
    if ((unit != null) && (!unit.isEmpty())) {
      // The label is shown only once a real unit arrives.
      if (this.unitView.getVisibility() == GONE)
        this.unitView.setVisibility(VISIBLE);
      this.unitView.setText(unit);
    }
  }
}
