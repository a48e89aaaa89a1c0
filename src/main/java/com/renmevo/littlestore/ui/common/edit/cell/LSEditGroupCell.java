package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSTableViewCell;

/**
 * Section header cell whose title comes from the LSEditGroupCell styleable.
 */
public class LSEditGroupCell extends LSTableViewCell {
  protected TextView tvTitle;
  
  public LSEditGroupCell(Context paramContext) {
    super(paramContext);
  }
  
  public LSEditGroupCell(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditGroupCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * The base attributes are not read here; only index 0, the title, is applied. findViews must
   * have run already, or tvTitle is null.
   */
  protected void readAttributes(TypedArray paramTypedArray) {
    String str = paramTypedArray.getString(R.styleable.LSEditGroupCell_groupTitle);
    this.tvTitle.setText(str);
  }
  
  protected void initView() {
    super.initView();
  }
  
  protected void findViews() {
    super.findViews();
    this.tvTitle = ((TextView) findViewById(getTvTitleResId()));
  }
  
  protected int[] getAttributesResId() {
    return R.styleable.LSEditGroupCell;
  }
  
  public TextView getTvTitle(){
    return this.tvTitle;
  }
  
  /**
   * Subclasses can override this to point the title at a different view id.
   */
  protected int getTvTitleResId(){
    return R.id.title;
  }
  
  protected int getViewResId(){
    return R.layout.cell_group;
  }
}
