package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.ui.SFEditText;
import com.renmevo.littlestore.R;

/**
 * Base text-input cell. It reports edits to cellListener and opens the keyboard when the cell is
 * tapped or touched.
 */
public class LSEditInputCell extends LSEditTableViewCell implements TextWatcher, View.OnTouchListener {
  protected SFEditText editText;
  protected boolean ignoreTextChange = false;

  public LSEditInputCell(Context paramContext) {
    super(paramContext);
  }

  public LSEditInputCell(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public LSEditInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected void readAttributes(TypedArray paramTypedArray) {
    super.readAttributes(paramTypedArray);
    // Defaults to 1, InputType.TYPE_CLASS_TEXT.
    int i = InputType.TYPE_CLASS_TEXT;
    // map the attribute's input kind to an InputType value
    switch (paramTypedArray.getInt(R.styleable.LSEditInputCell_inputKind, 0)) {
      // Attribute 1 maps to TYPE_CLASS_NUMBER (2), 2 maps to TYPE_CLASS_PHONE (3), and 3 maps to
      // text with the email-address variation (0x21). Any other value stays as text.
      case 1: {
        i = InputType.TYPE_CLASS_NUMBER;
        break;
      }
      case 2: {
        i = InputType.TYPE_CLASS_PHONE;
        break;
      }
      case 3: {
        i = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        break;
      }
      default: {
        break;
      }
    }
    // editText can still be null here, so the attribute values are applied only after findViews
    // has set it.
    if (this.editText != null) {
      this.editText.setInputType(i);
      this.editText.setText(paramTypedArray.getString(R.styleable.LSEditInputCell_cellValue));
      this.editText.setSelection(this.editText.length());
    }
  }

  public void setEditFocus(boolean hasFocus) {
    if (!hasFocus)
      this.editText.clearInputFocus();
  }

  /**
   * No change is reported while ignoreTextChange is set (programmatic updates), while the field is
   * not focusable, or when no listener is attached.
   */
  public void afterTextChanged(Editable paramEditable){
    if ((!this.ignoreTextChange) && (this.editText.isFocusable()) && (this.cellListener != null))
      this.cellListener.onCellChanged(this);
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    if (this.ignoreTextChange) {}
  }

  /**
   * The text watcher and focus listener are added here, so subclasses that change the text in
   * their initView after super may already trigger afterTextChanged.
   */
  protected void initView() {
    super.initView();
    this.editText.clearInputFocus();
    this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
    this.editText.setSingleLine(true);
    this.editText.setHorizontallyScrolling(true);
    this.editText.setOnTouchListener(this);
    this.editText.addTextChangedListener(this);
    this.editText.setOnFocusChangeListener(this);
    setupExtra();
  }

  protected void findViews() {
    super.findViews();
    // The value view must be an SFEditText, or this cast fails.
    this.editText = ((SFEditText) this.valueView);
  }

  protected int[] getAttributesResId() {
    return R.styleable.LSEditInputCell;
  }

  public SFEditText getEtValue() {
    return this.editText;
  }

  protected int getTvValueResId() {
    return R.id.cell_input_value;
  }

  protected int getViewResId() {
    return R.layout.cell_input;
  }

  /**
   * Hook for subclasses; it runs at the end of initView.
   */
  protected void setupExtra(){}

  /**
   * Does nothing if the field already has focus, so repeated taps do not move the cursor again.
   */
  public void showKeyboard() {
    if (!this.editText.isFocused()) {
      this.editText.setSelection(this.editText.getText().length());
      this.editText.setKeyboardShown(true);
    }
  }

  public void showKeyboardDelayed(){
    if (!this.editText.isFocused()) {
      this.editText.setSelection(this.editText.getText().length());
      // The keyboard is shown after a 600 ms delay.
      this.editText.setKeyboardShownDelayed(true, 600);
    }
  }

  public void onClick(View paramView){
    super.onClick(paramView);
    showKeyboard();
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){}

  /**
   * Returning false lets the EditText handle the touch as well.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent){
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
      showKeyboard();
    return false;
  }

  public void hideKeyboard(){
    if (this.editText.isFocused())
      this.editText.setKeyboardShown(false);
  }

  public void hideKeyboardDelayed(){
    if (this.editText.isFocused())
      this.editText.setKeyboardShownDelayed(false, 600);
  }

  /**
   * The text colour changes with the enabled state, so a disabled field looks greyed out.
   */
  public void setEnabled(boolean paramBoolean){
    super.setEnabled(paramBoolean);
    this.editText.setEnabled(paramBoolean);
    SFEditText localSFEditText = this.editText;
    int i = paramBoolean ? R.color.tv_value_enabled : R.color.tv_value_disabled;
    localSFEditText.setTextColor(AppUtils.getColor(i));
  }
}
