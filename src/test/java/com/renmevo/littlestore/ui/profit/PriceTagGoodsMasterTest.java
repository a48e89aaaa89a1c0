/*
 * Drives the income and expense item screens, reached from the last row of the info option list,
 * and the item picker used by price-tag lines. Items are added and edited through the screens,
 * then read back from TagGoodsDao by name with stored(). The picker test checks both directions:
 * the tapped item goes out in the line editor's launch intent, and the line editor's result comes
 * back unchanged as the picker's own result.
 */
package com.renmevo.littlestore.ui.profit;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.TagGoodsDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.option.LSInfoOptionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * T1: the 收入 / 费用明细项目 kept from 资料管理; the item picker handing the tapped item to the line
 * editor and relaying the line back.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceTagGoodsMasterTest {

    /**
     * Scans every stored item for an exact name match and returns null when there is none.
     */
    static LSTagGoods stored(String name) {
        for (Object o : TagGoodsDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSTagGoods) o).getName())) return (LSTagGoods) o;
        }
        return null;
    }

    /**
     * The items screen sits at the last row of the options list, so the click uses the adapter
     * count minus one as both position and ID.
     */
    private LSUIActivity openItems() {
        LSUIActivity options = open(new LSInfoOptionListFragment());
        ListView rows = (ListView) options.findViewById(R.id.listView);
        int last = rows.getAdapter().getCount() - 1;
        rows.performItemClick(null, last, last);
        return next(options);
    }

    /**
     * Fills the name and unit cells and saves. The editor is returned so callers can see whether
     * validation kept it open.
     */
    private LSUIActivity add(String name, String unit) throws Exception {
        LSUIActivity list = openItems();
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.cell_ls_edit_name, name);
        type(editor, R.id.cell_ls_edit_multi_text, unit);
        save(editor);
        return editor;
    }

    @Test
    public void itemsAreAddedEditedDeletedAndSearched() throws Exception {
        assertTrue(add("搬运", "次").isFinishing());
        assertTrue(add("包装", "件").isFinishing());
        assertEquals("次", stored("搬运").getUnit());
        // The list does not show items in the order they were added.
        assertEquals(Arrays.asList("包装", "搬运"), rows(openItems()));

        LSUIActivity list = openItems();
        tap(list, "搬运");
        LSUIActivity editor = next(list);
        type(editor, R.id.cell_ls_edit_multi_text, "趟");
        save(editor);
        assertEquals("趟", stored("搬运").getUnit());

        list = openItems();
        tap(list, "包装");
        final LSUIActivity pack = next(list);
        menu(pack, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> pack.isFinishing());
        assertNull(stored("包装"));

        add("运输", "吨");
        final LSUIActivity found = openItems();
        // Filtering runs after the search text changes, so the row count is polled first; the
        // search matches only the third item added.
        search(found, "输");
        waitFor(() -> rows(found).size() == 1);
        assertEquals(Arrays.asList("运输"), rows(found));

        LSUIActivity unnamed = add("", "个");
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerHandsTheItemToTheLineEditorAndRelaysTheLine() throws Exception {
        add("搬运", "次");
        LSPriceTagGoodsChoiceListFragment picker = new LSPriceTagGoodsChoiceListFragment();
        // The picker is given an empty line list and the expense type before it is shown.
        picker.setParams(new ArrayList(), LSeActivityType.eActZhiChu);
        LSUIActivity screen = open(picker);
        tap(screen, "搬运");
        Intent started = shadowOf(screen).getNextStartedActivity();
        LSPriceTagEditFragment line = (LSPriceTagEditFragment) started.getSerializableExtra("fragment");
        // The line editor receives the tapped item under "value", in the serialized map stored as
        // "data" in the "params" bundle.
        HashMap params = (HashMap) started.getBundleExtra("params").getSerializable("data");
        assertEquals(stored("搬运").getID(), ((LSTagGoods) params.get("value")).getID());
        assertTrue(line != null);

        // The line editor's answer is delivered by calling onActivityResult on the shown fragment
        // with the picker's own request code. The picker must then finish and pass the same intent
        // on as its result.
        Intent lineResult = new Intent().putExtra("result_data", new HashMap());
        shown(screen).onActivityResult(picker.getRequestCode(), Activity.RESULT_OK, lineResult);
        assertTrue(screen.isFinishing());
        assertEquals(lineResult, shadowOf(screen).getResultIntent());
    }
}
