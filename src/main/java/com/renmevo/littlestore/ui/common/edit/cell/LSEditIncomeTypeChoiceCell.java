package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.category.LSCategoryTypeListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * Choice cell for a main category type, which is picked on LSCategoryTypeListFragment.
 */
public class LSEditIncomeTypeChoiceCell extends LSEditChoiceCell {
  protected LSeCategoryMainType type;
  
  public LSEditIncomeTypeChoiceCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditIncomeTypeChoiceCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditIncomeTypeChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void setValue2(Object paramObject){
    setType((LSeCategoryMainType) paramObject);
  }
  
  protected void initView(){
    super.initView();
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_price;
  }
  
  protected LSFragment getStartFragment(){
    LSCategoryTypeListFragment localLSCategoryTypeListFragment = new LSCategoryTypeListFragment();
    localLSCategoryTypeListFragment.setParams(getType());
    return localLSCategoryTypeListFragment;
  }
  
  public int getStartFragmentRequestCode(){
    return 4102;
  }
  
  public LSeCategoryMainType getType(){
    return this.type;
  }
  
  /**
   * The type must not be null, because its name is read straight away for the display text.
   */
  public void setType(LSeCategoryMainType paramLSeCategoryMainType){
    super.setData(paramLSeCategoryMainType);
    this.type = paramLSeCategoryMainType;
    this.tvValue.setText(paramLSeCategoryMainType.getName());
  }
}
