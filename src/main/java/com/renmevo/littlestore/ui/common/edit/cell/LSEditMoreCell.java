/*
 * Expander cell for edit forms. On click it hides itself and makes every other cell in the
 * supplied list visible. The cell list must be given through setCells before the first click.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.littlestore.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LSEditMoreCell extends LSEditTableViewCell {
  /**
   * Cells to reveal on click; any LSEditMoreCell in the list is skipped.
   */
  protected ArrayList cells;
  private ImageView arrowView;
  
  public LSEditMoreCell(Context context){
    super(context);
  }
  
  public LSEditMoreCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditMoreCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * Registers itself as its own focus listener and starts enabled so clicks reach onClick.
   */
  protected void initView(){
    super.initView();
    setEnabled(true);
    setOnFocusChangeListener(this);
  }
  
  protected void findViews(){
    this.arrowView = ((ImageView) findViewById(R.id.cell_more_arrow));
  }
  
  protected int getViewResId(){
    return R.layout.cell_more;
  }
  
  // hides this cell and shows all the other cells
  public void onClick(View v){
    // handleCellClick runs before any visibility change. The iteration reads cells directly, so
    // setCells must have been called.
    handleCellClick();
    setVisibility(GONE);
    Iterator it = this.cells.iterator();
    while (it.hasNext()){
      LSEditTableViewCell cell = (LSEditTableViewCell) it.next();
      if (!(cell instanceof LSEditMoreCell))
        cell.setVisibility(VISIBLE);
    }
  }
  
  public void setCells(ArrayList cells){
    this.cells = cells;
  }
  
  public void setTitle(String title){
  }
}
