/*
 * Drives the goods catalogue through the shared `MasterScreens` helpers. Goods are added, renamed,
 * deleted and searched, and the database is checked after each step, including the opening stock
 * row that adding a goods item with a count creates. Another test covers the editor refusing a
 * blank or duplicate name. Two more use the multi-choice list and the single-goods picker, which
 * passes the chosen goods on to the line editor and relays the edited line back as its own result.
 * Every step opens a fresh list, so each screen reads the current database state.
 */
package com.renmevo.littlestore.ui.goods.goods;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.option.LSInfoOptionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * G1: the goods catalogue reached from 资料管理 → 货品; G2: several goods ticked at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsMasterTest {

    /**
     * The fourth row of the master-data option list is the entry for the goods list. Clicking it
     * starts that list, which `next` opens.
     */
    private LSUIActivity openGoodsList() {
        LSUIActivity options = open(new LSInfoOptionListFragment());
        ListView rows = (ListView) options.findViewById(R.id.listView);
        rows.performItemClick(null, 3, 3);
        return next(options);
    }

    /**
     * Searches every stored goods item linearly by exact name and returns the first match, or null
     * when none matches.
     */
    private LSGoods stored(String name) {
        for (Object o : GoodsDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSGoods) o).getName())) return (LSGoods) o;
        }
        return null;
    }

    /**
     * Each call starts from a new list screen and fills name, unit 斤, cost price and count before
     * saving. A finished editor shows the save was accepted.
     */
    private void add(String name, String count, String cost) throws Exception {
        LSUIActivity list = openGoodsList();
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.cell_goods_label, name);
        type(editor, R.id.cell_goods_unit, "斤");
        type(editor, R.id.cell_goods_costprice, cost);
        type(editor, R.id.cell_goods_count, count);
        save(editor);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void goodsAreAddedEditedDeletedAndSearched() throws Exception {
        add("苹果", "10", "2");
        add("香蕉", "5", "1");
        // The list shows the two goods in the order they were added.
        assertEquals(Arrays.asList("苹果", "香蕉"), rows(openGoodsList()));
        LSGoods apple = stored("苹果");
        // Adding apples with count 10 at cost 2 records one opening stock row: 10 units with costs
        // 10 × 2 = 20, placed in the default storage.
        ArrayList opening = InvoicingStockManager.getInstance().findByGoods(apple.getID(), ActivityResources.dbQueue);
        assertEquals(1, opening.size());
        assertEquals(10, ((LSInvoicingStock) opening.get(0)).getStockCount(), 0.001);
        assertEquals(20, ((LSInvoicingStock) opening.get(0)).getCosts(), 0.001);
        assertEquals(AppState.getInstance().getStorageBiz().getDefaultStorage().getID(), ((LSInvoicingStock) opening.get(0)).getStorageID());

        LSUIActivity list = openGoodsList();
        tap(list, "苹果");
        LSUIActivity editor = next(list);
        type(editor, R.id.cell_goods_label, "红苹果");
        type(editor, R.id.cell_goods_count, "12");
        save(editor);
        // Renaming keeps the same ID. The old name disappears, and the count edited to 12 is
        // stored on the same record.
        assertNull(stored("苹果"));
        assertEquals(12, AppState.getInstance().getGoodsBiz().getById(apple.getID()).getStockCount(), 0.001);

        list = openGoodsList();
        tap(list, "香蕉");
        final LSUIActivity banana = next(list);
        // Deleting asks for confirmation; the positive button runs the deletion in the background,
        // hence the wait for the screen to finish.
        menu(banana, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> banana.isFinishing());
        assertNull(stored("香蕉"));

        final LSUIActivity found = openGoodsList();
        // The fragment "红" matches only the renamed "红苹果". The wait lets the background filtering
        // settle before comparing.
        search(found, "红");
        waitFor(() -> rows(found).size() == 1);
        assertEquals(Arrays.asList("红苹果"), rows(found));
        search(found, "梨");
        waitFor(() -> rows(found).isEmpty());
        assertTrue(rows(found).isEmpty());
    }

    @Test
    public void goodsWithoutNameOrWithTheSameNameIsRefused() throws Exception {
        add("苹果", "1", "1");
        LSUIActivity list = openGoodsList();
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        // Saving with an empty name keeps the editor open and shows a toast. Typing the existing
        // name is refused too, so the single stored goods item is unchanged.
        save(editor);
        assertFalse(editor.isFinishing());
        assertEquals("请输入货品名称", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.cell_goods_label, "苹果");
        save(editor);
        assertFalse(editor.isFinishing());
        assertEquals("已有同名同型号的货品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GoodsDao.getInstance().findAll(ActivityResources.dbQueue).size());
    }

    @Test
    public void severalGoodsAreTickedAtOnce() throws Exception {
        add("苹果", "1", "1");
        add("香蕉", "1", "1");
        add("橙子", "1", "1");
        // The multi-choice screen shows each of the three goods as child 0 of its own group.
        LSUIActivity screen = open(new LSGoodsMultiChoiceListFragment());
        android.widget.ExpandableListView view = (android.widget.ExpandableListView) screen.findViewById(R.id.listView);
        assertEquals(3, rows(screen).size());
        // Ticking the check boxes at group 0 and group 2 selects two goods. The first one selected
        // is expected to be 橙子, so group 0 holds 橙子.
        view.getExpandableListAdapter().getChildView(0, 0, false, null, view).findViewById(R.id.goods_multi_choice_check).performClick();
        view.getExpandableListAdapter().getChildView(2, 0, false, null, view).findViewById(R.id.goods_multi_choice_check).performClick();
        ArrayList selected = ((LSGoodsMultiChoiceListFragment) shown(screen)).selectedItems;
        assertEquals(2, selected.size());
        assertEquals("橙子", ((LSGoods) selected.get(0)).getName());
    }

    @Test
    public void goodsPickerHandsTheGoodsToTheLineEditorAndRelaysTheLine() throws Exception {
        add("苹果", "1", "1");
        LSGoodsChoiceListFragment picker = new LSGoodsChoiceListFragment();
        // An empty list of preselected lines and the sale type are the parameters the picker
        // passes on to the line editor.
        picker.setParams(new ArrayList(), com.renmevo.littlestore.bean.enumtype.LSeActivityType.eActXiaoShou);
        LSUIActivity screen = open(picker);
        // Tapping a goods item opens the detail editor. The `params` bundle carries the chosen
        // goods under "value" in the "data" map, and the activity type under "type".
        tap(screen, "苹果");
        android.content.Intent started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertTrue(started.getSerializableExtra("fragment") instanceof LSGoodsDetailEditFragment);
        android.os.Bundle params = started.getBundleExtra("params");
        assertEquals("苹果", ((LSGoods) ((java.util.HashMap) params.getSerializable("data")).get("value")).getName());
        assertEquals(com.renmevo.littlestore.bean.enumtype.LSeActivityType.eActXiaoShou, params.getSerializable("type"));

        // A line editor's result carries a map under "result_data". Delivered with the picker's
        // own request code, it makes the picker finish and pass the same intent back as its
        // result.
        android.content.Intent line = new android.content.Intent().putExtra("result_data", new java.util.HashMap());
        shown(screen).onActivityResult(picker.getRequestCode(), android.app.Activity.RESULT_OK, line);
        assertTrue(screen.isFinishing());
        assertEquals(line, org.robolectric.Shadows.shadowOf(screen).getResultIntent());
    }
}
