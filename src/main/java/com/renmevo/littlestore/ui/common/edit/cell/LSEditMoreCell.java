package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.littlestore.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Placeholder "more" row that reveals the hidden cells once it is tapped.
 */
public class LSEditMoreCell extends LSEditTableViewCell {
  protected ArrayList cells;
  private ImageView arrowView;
  
  public LSEditMoreCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditMoreCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditMoreCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void initView(){
    super.initView();
    setEnabled(true);
    setOnFocusChangeListener(this);
  }
  
  /**
   * super.findViews is not called, so the base cell's views are not looked up for this layout.
   */
  protected void findViews(){
    this.arrowView = ((ImageView) findViewById(R.id.cell_more_arrow));
  }
  
  protected int getViewResId(){
    return R.layout.cell_more;
  }
  
  // hides this cell and shows all the other cells
  public void onClick(View paramView){
    handleCellClick();
    setVisibility(GONE);
    // setCells must have been called before a tap, otherwise cells is null here.
    Iterator localIterator = this.cells.iterator();
    while (localIterator.hasNext()){
      LSEditTableViewCell localLSEditTableViewCell = (LSEditTableViewCell) localIterator.next();
      // Other More cells in the list are skipped, so they stay as they are.
      if (!(localLSEditTableViewCell instanceof LSEditMoreCell))
        localLSEditTableViewCell.setVisibility(VISIBLE);
    }
  }
  
  public void setCells(ArrayList paramArrayList){
    this.cells = paramArrayList;
  }
  
  public void setTitle(String paramString){
  }
}
