/*
 * Base single-line text input cell. It wires an SFEditText, found as the value view, to touch,
 * text-change and focus listeners. Touching or clicking shows the keyboard with the cursor at the
 * end. A text change notifies the cell listener unless ignoreTextChange is set or the field is not
 * focusable; subclasses raise the flag around their own setText calls to keep programmatic updates
 * silent. Attributes can choose the keyboard kind and an initial value, and setupExtra is a hook
 * for subclasses at the end of initView.
 */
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

public class LSEditInputCell extends LSEditTableViewCell implements TextWatcher, View.OnTouchListener {
  /**
   * The same view as valueView, cast in findViews.
   */
  protected SFEditText editText;
  /**
   * When true, afterTextChanged skips notifying the cell listener.
   */
  protected boolean ignoreTextChange = false;

  public LSEditInputCell(Context context) {
    super(context);
  }

  public LSEditInputCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LSEditInputCell(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  protected void readAttributes(TypedArray a) {
    super.readAttributes(a);
    // Plain text is the default when inputKind is absent (0) or unknown.
    int inputType = InputType.TYPE_CLASS_TEXT;
    // map the attribute's input kind to an InputType value
    switch (a.getInt(R.styleable.LSEditInputCell_inputKind, 0)) {
      // Attribute 1 maps to TYPE_CLASS_NUMBER (2), 2 maps to TYPE_CLASS_PHONE (3), and 3 maps to
      // text with the email-address variation (0x21). Any other value stays as text.
      case 1: {
        inputType = InputType.TYPE_CLASS_NUMBER;
        break;
      }
      case 2: {
        inputType = InputType.TYPE_CLASS_PHONE;
        break;
      }
      case 3: {
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        break;
      }
      default: {
        break;
      }
    }
    // Applied only when the edit text exists. The cursor is then moved to the end of the
    // attribute's initial value.
    if (this.editText != null) {
      this.editText.setInputType(inputType);
      this.editText.setText(a.getString(R.styleable.LSEditInputCell_cellValue));
      this.editText.setSelection(this.editText.length());
    }
  }

  /**
   * Only false has an effect; true leaves the focus as it is.
   */
  public void setEditFocus(boolean hasFocus) {
    if (!hasFocus)
      this.editText.clearInputFocus();
  }

  /**
   * Notifies the listener only when all three hold: the flag is off, the field is focusable and a
   * listener is set.
   */
  public void afterTextChanged(Editable s){
    if ((!this.ignoreTextChange) && (this.editText.isFocusable()) && (this.cellListener != null))
      this.cellListener.onCellChanged(this);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after){
    if (this.ignoreTextChange) {}
  }

  protected void initView() {
    super.initView();
    // Starts without input focus; the keyboard comes up only on touch or click.
    this.editText.clearInputFocus();
    this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
    this.editText.setSingleLine(true);
    // With single line, long text scrolls sideways instead of wrapping.
    this.editText.setHorizontallyScrolling(true);
    this.editText.setOnTouchListener(this);
    this.editText.addTextChangedListener(this);
    this.editText.setOnFocusChangeListener(this);
    // Runs last, so subclass extras see the fully wired edit text.
    setupExtra();
  }

  protected void findViews() {
    super.findViews();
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

  protected void setupExtra(){}

  /**
   * Does nothing while the field already has focus. Otherwise the cursor goes to the end before
   * the keyboard is requested.
   */
  public void showKeyboard() {
    if (!this.editText.isFocused()) {
      this.editText.setSelection(this.editText.getText().length());
      this.editText.setKeyboardShown(true);
    }
  }

  /**
   * Same as showKeyboard but passes 600 as the delay to SFEditText.
   */
  public void showKeyboardDelayed(){
    if (!this.editText.isFocused()) {
      this.editText.setSelection(this.editText.getText().length());
      this.editText.setKeyboardShownDelayed(true, 600);
    }
  }

  public void onClick(View v){
    super.onClick(v);
    showKeyboard();
  }

  public void onTextChanged(CharSequence s, int start, int before, int count){}

  /**
   * Returning false lets the EditText handle the touch as well.
   */
  public boolean onTouch(View v, MotionEvent event){
    // Acts only on ACTION_UP, so one tap shows the keyboard once.
    if (event.getAction() == MotionEvent.ACTION_UP)
      showKeyboard();
    return false;
  }

  /**
   * Only a focused field has its keyboard hidden.
   */
  public void hideKeyboard(){
    if (this.editText.isFocused())
      this.editText.setKeyboardShown(false);
  }

  public void hideKeyboardDelayed(){
    if (this.editText.isFocused())
      this.editText.setKeyboardShownDelayed(false, 600);
  }

  /**
   * The text colour follows the state, using resource colours for enabled and disabled values.
   */
  public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    this.editText.setEnabled(enabled);
    this.editText.setTextColor(AppUtils.getColor(enabled ? R.color.tv_value_enabled : R.color.tv_value_disabled));
  }
}
