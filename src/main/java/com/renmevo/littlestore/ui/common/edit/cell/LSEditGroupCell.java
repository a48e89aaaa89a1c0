/*
 * Section header cell for edit forms. It shows only a title, read from the groupTitle attribute or
 * set through the returned TextView. Subclasses can point the title at another view id through
 * getTvTitleResId.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSTableViewCell;

public class LSEditGroupCell extends LSTableViewCell {
  protected TextView tvTitle;
  
  public LSEditGroupCell(Context context) {
    super(context);
  }
  
  public LSEditGroupCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public LSEditGroupCell(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  /**
   * Does not call super, so only groupTitle is read. It relies on findViews having set tvTitle
   * before it runs.
   */
  protected void readAttributes(TypedArray a) {
    String title = a.getString(R.styleable.LSEditGroupCell_groupTitle);
    this.tvTitle.setText(title);
  }
  
  protected void initView() {
    super.initView();
  }
  
  protected void findViews() {
    super.findViews();
    // The title view id comes from getTvTitleResId, so an override takes effect here.
    this.tvTitle = ((TextView) findViewById(getTvTitleResId()));
  }
  
  protected int[] getAttributesResId() {
    return R.styleable.LSEditGroupCell;
  }
  
  public TextView getTvTitle(){
    return this.tvTitle;
  }
  
  protected int getTvTitleResId(){
    return R.id.title;
  }
  
  protected int getViewResId(){
    return R.layout.cell_group;
  }
}
