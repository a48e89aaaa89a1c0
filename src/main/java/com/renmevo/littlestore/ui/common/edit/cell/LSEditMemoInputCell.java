/*
 * Multi-line memo input built on the plain input cell. It turns off the single-line and
 * horizontal-scroll setup from the base class so text wraps. getMemo always reads the live text.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;

public class LSEditMemoInputCell extends LSEditInputCell {
  protected String memo;
  
  public LSEditMemoInputCell(Context context){
    super(context);
  }
  
  public LSEditMemoInputCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditMemoInputCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * Runs after the base initView, so these settings replace its single-line configuration.
   */
  protected void initView(){
    super.initView();
    // Multi-line allows line breaks together with the wrapping set below.
    this.editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    this.editText.setSingleLine(false);
    this.editText.setHorizontallyScrolling(false);
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_memo;
  }
  
  /**
   * Reads the current text each call, so edits made since setMemo are included.
   */
  public String getMemo(){
    this.memo = this.editText.getText().toString();
    return this.memo;
  }
  
  protected int getViewResId(){
    return R.layout.cell_memo_input;
  }
  
  /**
   * Passes the base class its current data unchanged; the memo itself is kept in the field and the
   * edit text.
   */
  public void setMemo(String memo){
    super.setData(this.data);
    this.memo = memo;
    this.editText.setText(memo);
    this.editText.setSelection(this.editText.length());
  }
}
