/*
 * Shows a list of storage-quantity records inside an edit form and opens either a picker for the
 * whole list or a detail editor for one record. The list arrives through setGoodsRecordList,
 * called directly or from a picked value that is a map holding it under "list". The same list
 * feeds the adapter, the picker and the detail editor. Tapping a row opens the detail editor with
 * the same request code the picker uses.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingChoiceListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditGoodsFlittingChoiceCell extends LSEditSubListCell {
  /**
   * Current record list shared by the adapter, the picker and the detail editor; null until a list
   * is set.
   */
  protected ArrayList goodsRecords;
  
  public LSEditGoodsFlittingChoiceCell(Context context){
    super(context);
  }
  
  public LSEditGoodsFlittingChoiceCell(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public LSEditGoodsFlittingChoiceCell(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }
  
  /**
   * Only a HashMap is accepted; any other value, or null, leaves the list unchanged. A map without
   * "list" sets a null list.
   */
  protected void setPickedValue(Object value){
    if ((value != null) && ((value instanceof HashMap)))
      setGoodsRecordList((ArrayList) ((HashMap) value).get("list"));
  }
  
  protected ItemListAdapter getAdapter(){
    return new GoodsFlittingChoiceAdapter(this, this.context, this.goodsRecords);
  }
  
  protected int getDefaultIconResId(){
    return R.drawable.ic_goods;
  }
  
  public ArrayList getGoodsRecordList(){
    return this.goodsRecords;
  }
  
  /**
   * The picker starts from the current list, which may still be null.
   */
  protected LSFragment getStartFragment(){
    LSGoodsFlittingChoiceListFragment startFragment = new LSGoodsFlittingChoiceListFragment();
    startFragment.setParams(getGoodsRecordList());
    return startFragment;
  }
  
  public int getStartFragmentRequestCode(){
    return 4101;
  }
  
  /**
   * Hands the detail editor the tapped record under "value" and, when present, the whole list
   * under "list", keyed by the record's goods ID. It then starts the editor through the host with
   * request code 4101.
   */
  public void onItemClick(AdapterView parent, View view, int position, long id){
    super.onItemClick(parent, view, position, id);
    LSGoodsFlittingDetailEditFragment fragment = new LSGoodsFlittingDetailEditFragment();
    HashMap params = new HashMap();
    LSStorageQuantityRecord record = (LSStorageQuantityRecord) parent.getItemAtPosition(position);
    params.put("value", record);
    if (this.goodsRecords != null)
      params.put("list", this.goodsRecords);
    fragment.setParams(record.getGoodsID(), params);
    this.host.startActivityWithFragment(fragment, getStartFragmentRequestCode());
  }
  
  /**
   * goodsRecords is assigned before reloadList, so an adapter built by getAdapter sees the new
   * list.
   */
  public void setGoodsRecordList(ArrayList list){
    super.setList(list);
    this.goodsRecords = list;
    reloadList();
  }
}
