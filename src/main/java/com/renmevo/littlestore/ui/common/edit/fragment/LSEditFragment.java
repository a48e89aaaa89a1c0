/*
 * Base edit screen built from a vertical container of cell views. initOtherControls numbers the
 * LSTableViewCell children, collects them into tableCells and the editable ones into editCells,
 * sets row backgrounds and passes each edit cell to the subclass hooks. Save and delete show
 * progressDialog and run a task on a new thread; a handler created on the UI thread reads the
 * shared errorMessage to choose between a hint and success. Layout changes are used to infer the
 * soft keyboard, and pause, resume and activity results are forwarded to the cells.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.indexpath.core.CellIndexPath;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.CellChangeListener;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGroupCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;

import java.util.ArrayList;
import java.util.Iterator;

public class LSEditFragment extends LSFragment
   implements View.OnLayoutChangeListener, CellChangeListener
{
   /**
    * The LSEditTableViewCell entries of tableCells in container order; index 0 is the only
    * candidate for auto-focus.
    */
   protected ArrayList editCells;
   /**
    * Every LSTableViewCell child; its list position equals the row number given in
    * initOtherControls, which getCellBackgroundRes uses to index it.
    */
   protected ArrayList tableCells;
   protected LinearLayout cellContainer;
   /**
    * LSTransEditTabFragment reads it through isChanged to ask before discarding; SaveHandler
    * clears it after a save that keeps the screen open.
    */
   protected boolean changed;
   /**
    * Outcome channel for save and delete: null or empty means success, any other text is shown as
    * a hint by the handler. It is cleared before each run.
    */
   public String errorMessage;
   /**
    * True by default, then set by initDatas to isNewRecord, so opening an existing record does not
    * raise the keyboard.
    */
   protected boolean autoFocusFirstCell;
   /**
    * Last keyboard state inferred by onLayoutChange; a hide is acted on only while this is true.
    */
   protected boolean keyboardShown;
   protected LSBaseBean bean;
   protected ActivityResources bizHelper;
   
   public LSEditFragment()
   {
      autoFocusFirstCell = true;
      keyboardShown = false;
   }
   
   public boolean isChanged()
   {
      return changed;
   }
   
   protected boolean isNewRecord()
   {
      return id <= 0;
   }
   
   protected String getPreSaveMessage() {
		return bizHelper.save(bean);
	}
   
   protected int getCellBackgroundRes(int cellIndex)
   {
      // The single-cell check comes first because with one cell index 0 is also the last index.
      // With three cells, index 2 gets the bottom shape and index 0 gets the rounded-down shape if
      // it ends a group, else the plain side.
      if (tableCells.size() == 1)
        return R.drawable.bkg_cell_side_rounded;
      if (cellIndex == tableCells.size() - 1)
        return R.drawable.bkg_cell_side_bottom;
      
      LSTableViewCell tableViewCell = (LSTableViewCell)tableCells.get(cellIndex);
      if (tableViewCell.isGroupEnd())
        return R.drawable.bkg_cell_round_down;
      
      return R.drawable.bkg_cell_side;
   }
   
   protected void onCellBound(LSEditTableViewCell tableViewCell)
   {
   }
   
   protected void onCellRefresh(LSEditTableViewCell tableViewCell)
   {
   }
   
   public boolean shouldSkipAutoFocus()
   {
      return false;
   }
   
   public int getCellCount()
   {
      return cellContainer.getChildCount();
   }
   
   protected String getDeleteConfirmMessage()
   {
      return "确定删除吗？";
   }
   
   protected String getExtraMessage()
   {
      return bizHelper.saveAndContinue(bean);
   }
   
   protected String getProgressMessage()
   {
      return "正在保存...";
   }
   
   protected String getTitleForId()
   {
      return bizHelper.delete(new Integer(id));
   }
   
   protected void onDeleteSuccess()
   {
   }
   
   public void onClick(View view)
   {
   }
   
   public void createOptionsMenu(Menu menu, MenuInflater inflater)
   {
      // Sub-fragments add no items. An id above zero selects the menu for an existing record;
      // otherwise the add menu is used.
      if (isSubFragment)
         return;
      
      if (id > 0)
         inflater.inflate(R.menu.menu_edit_fragment, menu);
      else
         inflater.inflate(R.menu.menu_edit_fragment_add, menu);
   }
   
   public void initControls()
   {
      super.initControls();
      
      cellContainer = (LinearLayout)view.findViewById(R.id.cell_container);
   }
   
   public void initDatas()
   {
      super.initDatas();
      
      autoFocusFirstCell = isNewRecord();
   }
   
   public void initOtherControls()
   {
      // index is a running row number that only cells advance, so children [cellA, spacer, cellB]
      // get rows 0 and 1. With the default single section the container is walked once.
      int index = 0;
      for (int section = 0; section < getSectionCount(); ++section)
      {
         for (int i = 0; i < getCellCount(); ++i)
         {
            // Every child of the container must be a ViewGroup, or this cast throws
            // ClassCastException.
            ViewGroup childView = (ViewGroup)cellContainer.getChildAt(i);
            if (childView instanceof LSTableViewCell)
            {
               LSTableViewCell tableViewCell = (LSTableViewCell)childView;
               CellIndexPath indexPath = new CellIndexPath(index, section);
               tableViewCell.setIndexPath(indexPath);
               
               if (tableViewCell instanceof LSEditGroupCell)
            	   tableViewCell.setIsGroupItem(true);
               
               tableCells.add(tableViewCell);
               
               if (tableViewCell instanceof LSEditTableViewCell)
               {
                  LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)childView;
                  editTableViewCell.setDelegate(this);
                  editTableViewCell.setFragment(this);
                  editCells.add(editTableViewCell);
               }
               
               index += 1;
            }
         }
      }
      
      // A second pass is needed because getCellBackgroundRes compares the row with
      // tableCells.size(), which is final only after the first pass.
      for (int section = 0; section < getSectionCount(); ++section)
      {
         for (int i = 0; i < getCellCount(); ++i)
         {
            ViewGroup childView = (ViewGroup)cellContainer.getChildAt(i);
            if (childView instanceof LSTableViewCell)
            {
               LSTableViewCell tableViewCell = (LSTableViewCell)childView;
               index = tableViewCell.getIndexPath().getRow();
               int backgroundResId = getCellBackgroundRes(index);
               // The background goes on the cell's first child, so every cell needs at least one
               // child view.
               View cellView = tableViewCell.getChildAt(0);
               cellView.setBackgroundResource(backgroundResId);
               if (tableViewCell instanceof LSEditTableViewCell)
               {
                  LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)childView;
                  // Binding happens once per cell here; refresh also runs again from
                  // refreshControls.
                  onCellBound(editTableViewCell);
                  onCellRefresh(editTableViewCell);
               }
            }
         }
      }
      
      view.findViewById(R.id.content).addOnLayoutChangeListener(this);
      
      // Auto-focus happens only when this fragment's tab is the current one or its tabIndex is
      // zero or less.
      if (!shouldSkipAutoFocus() && (tabIndex == currTabIndex || tabIndex <= 0))
      {
         focusFirstInput();
      }
   }
   
   public int getSectionCount()
   {
      return 1;
   }
   
   @Override
   public void onCellChanged(LSEditTableViewCell tableViewCell)
   {
   }
   
   public void save()
   {
      saveInBackground(false);
   }
   
   protected void saveInBackground(final boolean exitAfterSave)
   {
      errorMessage = null;
      
      // Validation runs on the calling thread before any progress is shown; a non-empty result
      // stops the save with only a hint.
      errorMessage = validateInput();
       
      if(errorMessage != null && errorMessage.length() > 0)
      {
    	  showHint(errorMessage);
    	  return;
      }
      
      progressDialog.setMessage(getProgressMessage());
      progressDialog.show();
	   
      // The handler is built here on the UI thread, so its handleMessage runs there and can touch
      // views once the worker thread reports back.
      SaveHandler handler = new SaveHandler(this , exitAfterSave);
      new Thread(new SaveTask(this,handler)).start();
   }
   
   public void saveAndExit()
   {
      saveInBackground(true);
   }
   
   public void confirmDelete()
   {
      // A null or empty prompt skips the dialog and deletes at once.
      String title = getDeleteConfirmMessage();
      boolean hasMessage = false;
      if ((title != null) && title.length() != 0)
         hasMessage = true;
       
      if (!hasMessage)
      {
         deleteRecord();
         return;
      }
       
      (new AlertDialog.Builder(activity)).setTitle(title).setIcon(R.drawable.ic_launcher)
      .setPositiveButton("确定", new ConfirmDeleteListener(this))
      .setNegativeButton("取消", new CancelDeleteListener(this))
      .show();
   }
     
   protected String validateInput()
   {
       // The helper's validation text; null or empty means the bean passed.
       return bizHelper.validate(bean);
   }
   
   public void deleteRecord()
   {
	   // Cleared so that DeleteHandler does not read a leftover save error as a failed delete.
	   errorMessage = null;
	   
	   progressDialog.setMessage("正在删除...");
	   progressDialog.show();
	   
	   DeleteHandler handler = new DeleteHandler(this);
	   new Thread(new DeleteTask(this,handler)).start();
   }
   
   public void focusFirstInput()
   {
      // Only the first edit cell is considered; if it is not an enabled LSEditInputCell, nothing
      // is focused, even when a later cell could be.
      if (autoFocusFirstCell && editCells != null && editCells.size() != 0)
      {
         LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)editCells.get(0);
         if(editTableViewCell != null && 
        		 editTableViewCell instanceof LSEditInputCell && editTableViewCell.isEnabled())
         {
        	LSEditInputCell inputCell = (LSEditInputCell)editTableViewCell;
        	if(inputCell.getVisibility() == View.VISIBLE)
        		inputCell.showKeyboardDelayed();
        	else
        		inputCell.hideKeyboardDelayed();
         }
      }
   }
   
   public void onActivityResult(int reqCode, int resultCode, Intent data)
   {
	   // Request code 0 and results other than RESULT_OK are ignored. A result goes to every
	   // choice cell whose request code matches, so each choice cell needs its own non-zero code.
	   if(reqCode == 0)
		   return;
	   
	   if(resultCode != Activity.RESULT_OK)
		   return;
	   
	   Iterator<LSEditTableViewCell> itor = editCells.iterator();
	   while(itor.hasNext())
	   {
		   LSEditTableViewCell cell = itor.next();
		   if(cell instanceof LSEditChoiceCell)
		   {
			   LSEditChoiceCell choiceCell = (LSEditChoiceCell)cell;
			   if(reqCode == choiceCell.getStartFragmentRequestCode())
				   choiceCell.handleResult(data);
		   }
	   }
	   
    }
   
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      editCells = new ArrayList();
      tableCells = new ArrayList();
   }
   
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);
      return view;
   }
   
   public void onDestroyView()
   {
      super.onDestroyView();
   }
   
   protected void updateCellsForKeyboard(boolean showKeyboard)
   {
      for (int i = 0; i < cellContainer.getChildCount(); ++i)
      {
         ViewGroup childView = (ViewGroup)cellContainer.getChildAt(i);
         if (childView instanceof LSEditTableViewCell)
         {
            LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)childView;
            editTableViewCell.onKeyboardChanged(showKeyboard);
         }
      }
   }
   
   public void onFragmentResume()
   {
	   
	  // Pro state is refreshed only when the verification switch count differs from the one last
	  // seen, so each change is applied once.
	  if(proVersionSwitchCount != proVerification.getSwitchCount())
	  {
		  proVersionSwitchCount = proVerification.getSwitchCount();
		  for(int i = 0;i < cellContainer.getChildCount();i++)
		  {
			   View view = (ViewGroup)cellContainer.getChildAt(i);
			   if(view instanceof LSEditTableViewCell)
			   {
				   LSEditTableViewCell cell = (LSEditTableViewCell)view;
				   if(cell.getIsProCell())
					   cell.refreshProState();
        	   }
		   }
	  }
      
      // Every edit cell then gets the resume callback, whether or not the pro state changed.
      for (int index = 0; index < cellContainer.getChildCount(); ++index)
      {
         View childView = (ViewGroup)cellContainer.getChildAt(index);
         if (childView instanceof LSEditTableViewCell)
         {
            LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)childView;
            editTableViewCell.onFragmentResume();
         }
      }
   }
   
   /**
    * Keyboard detection from layout changes. The bottom edge shrinking by more than 150dp means
    * the keyboard was shown. Any growth while it is marked shown means it was hidden. Changes of
    * 50dp or less are ignored as noise.
    */
   public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom)
   {
      // Only the fragment on the current tab reacts, so cells on hidden tabs are left alone.
      if (currTabIndex != tabIndex)
      {
         return;
      }
      
      // A positive dh means the bottom edge moved up. A 300dp shrink gives 300 and marks the
      // keyboard shown; a 300dp growth gives -300 and hides it; a 100dp shrink falls between 50
      // and 150 and changes nothing.
      int dh = AppUtils.pxToDp(activity ,oldBottom - bottom);
      
      if(dh == 0 || Math.abs(dh) <= 50)
      {
    	  return;
      }
      
      if (dh > 150) //Show Keyboard
      {
         keyboardShown = true;
         updateCellsForKeyboard(keyboardShown);
      }
      else if (dh < 0 && keyboardShown) //Hide Keyboard
      {
         keyboardShown = false;
         updateCellsForKeyboard(keyboardShown);
      }
   }
   
   public boolean onOptionsItemSelected(MenuItem menuitem)
   {
      boolean handled = false;
      switch (menuitem.getItemId())
      {
         default:
            handled = super.onOptionsItemSelected(menuitem);
            break;
            
         case R.id.confirm:
            saveAndExit();
            handled = true;
            break;
            
         case R.id.delete:
            // After the delete prompt starts, the item is still passed to the superclass, and its
            // result is returned.
            confirmDelete();
            handled = super.onOptionsItemSelected(menuitem);
            break;
      }
      
      
      return handled;
   }
   
   public void onPause()
   {
      super.onPause();
      
      for (int i = 0; i < cellContainer.getChildCount(); ++i)
      {
         ViewGroup childView = (ViewGroup)cellContainer.getChildAt(i);
         if (childView instanceof LSEditTableViewCell)
         {
            LSEditTableViewCell editTableViewCell = (LSEditTableViewCell)childView;
            editTableViewCell.onFragmentPause();
         }
      }
   }
   
   public void onResume()
   {
      super.onResume();
   }

	public void refreshControls()
	{
		for (Iterator itor = editCells.iterator(); itor.hasNext();)
		{
			LSEditTableViewCell editCell = (LSEditTableViewCell)itor.next();
			onCellRefresh(editCell);
		}
	}

	public void refreshDatas()
	{
	}
}
