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

/**
 * Cell that shows a list of storage-quantity records and opens an editor for the record that is
 * tapped.
 */
public class LSEditGoodsFlittingChoiceCell extends LSEditSubListCell {
  protected ArrayList goodsRecords;
  
  public LSEditGoodsFlittingChoiceCell(Context paramContext){
    super(paramContext);
  }
  
  public LSEditGoodsFlittingChoiceCell(Context paramContext, AttributeSet paramAttributeSet){
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditGoodsFlittingChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt){
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * Only a HashMap is accepted; its "list" entry becomes the record list. A null or non-map value
   * is ignored and leaves the current list as it was.
   */
  protected void setValue2(Object paramObject){
    if ((paramObject != null) && ((paramObject instanceof HashMap)))
      setGoodsRecordList((ArrayList) ((HashMap) paramObject).get("list"));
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
  
  protected LSFragment getStartFragment(){
    LSGoodsFlittingChoiceListFragment localLSGoodsFlittingChoiceListFragment = new LSGoodsFlittingChoiceListFragment();
    localLSGoodsFlittingChoiceListFragment.setParams(getGoodsRecordList());
    return localLSGoodsFlittingChoiceListFragment;
  }
  
  public int getStartFragmentRequestCode(){
    return 4101;
  }
  
  /**
   * The editor gets the tapped record under "value" and the whole list under "list", so it can see
   * the other records.
   */
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong){
    super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    LSGoodsFlittingDetailEditFragment localLSGoodsFlittingDetailEditFragment = new LSGoodsFlittingDetailEditFragment();
    HashMap localHashMap = new HashMap();
    LSStorageQuantityRecord localLSStorageQuantityRecord = (LSStorageQuantityRecord) paramAdapterView.getItemAtPosition(paramInt);
    localHashMap.put("value", localLSStorageQuantityRecord);
    // "list" is left out of the map when no list has been set yet.
    if (this.goodsRecords != null)
      localHashMap.put("list", this.goodsRecords);
    localLSGoodsFlittingDetailEditFragment.setParams(localLSStorageQuantityRecord.getGoodsID(), localHashMap);
    this.host.startActivityWithFragment(localLSGoodsFlittingDetailEditFragment, getStartFragmentRequestCode());
  }
  
  /**
   * The list is passed to the base class before it is stored here, because getAdapter reads
   * goodsRecords when reloadList builds the adapter.
   */
  public void setGoodsRecordList(ArrayList paramArrayList){
    super.setList(paramArrayList);
    this.goodsRecords = paramArrayList;
    reloadList();
  }
}
