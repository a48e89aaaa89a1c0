/*
 * Choice cell for a category main type that opens a type list and shows the chosen type's name.
 * The picker is seeded with the current type. Its result returns through setPickedValue, which
 * feeds setType.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.category.LSCategoryTypeListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditIncomeTypeChoiceCell extends LSEditChoiceCell {
  protected LSeCategoryMainType type;
  
  public LSEditIncomeTypeChoiceCell(Context context){
    super(context);
  }
  
  public LSEditIncomeTypeChoiceCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditIncomeTypeChoiceCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * The picked value must be an LSeCategoryMainType; setType then needs it to be non-null.
   */
  protected void setPickedValue(Object value){
    setType((LSeCategoryMainType) value);
  }
  
  protected void initView(){
    super.initView();
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_price;
  }
  
  /**
   * Passes the current type, which is null before any setType call.
   */
  protected LSFragment getStartFragment(){
    LSCategoryTypeListFragment startFragment = new LSCategoryTypeListFragment();
    startFragment.setParams(getType());
    return startFragment;
  }
  
  public int getStartFragmentRequestCode(){
    return 4102;
  }
  
  public LSeCategoryMainType getType(){
    return this.type;
  }
  
  /**
   * Calls getName on the type, so a null type throws here.
   */
  public void setType(LSeCategoryMainType type){
    super.setData(type);
    this.type = type;
    this.tvValue.setText(type.getName());
  }
}
