/*
 * Drives the category master screens through the options list, where row 0 opens income categories
 * and row 1 opens expense categories. The first test adds, renames, deletes, searches and rejects
 * entries there, and checks the results against what the category DAO holds. The screen helpers
 * come from the static MasterScreens import. The second test opens the category picker and the
 * main-type picker directly and hands each result intent to a fresh cell.
 */
package com.renmevo.littlestore.ui.category;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.CategoryDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditCategoryChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditIncomeTypeChoiceCell;
import com.renmevo.littlestore.ui.option.LSInfoOptionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * C1: income and expense categories kept from 资料管理 → 收入分类 / 费用分类; the main-type and the
 * category pickers returning their choice to their cells.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryMasterTest {

    /**
     * Scans every stored category and returns the first exact name match, or null when there is
     * none; the null case is how the rename and delete checks below work.
     */
    static LSCategory stored(String name) {
        for (Object o : CategoryDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSCategory) o).getName())) return (LSCategory) o;
        }
        return null;
    }

    /**
     * The mapping of row 0 to income and row 1 to expense is confirmed by the type and tag
     * assertions and by the edit title below.
     */
    private LSUIActivity openCategories(int row) {
        LSUIActivity options = open(new LSInfoOptionListFragment());
        ((ListView) options.findViewById(R.id.listView)).performItemClick(null, row, row);
        return next(options);
    }

    /**
     * Returns the editor rather than the list, so callers can check whether saving closed it
     * (valid name) or kept it open (rejected name).
     */
    private LSUIActivity add(int row, String name) throws Exception {
        LSUIActivity list = openCategories(row);
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.cell_category_name_input, name);
        save(editor);
        return editor;
    }

    @Test
    public void categoriesAreAddedEditedDeletedAndSearched() throws Exception {
        assertTrue(add(0, "零售").isFinishing());
        assertTrue(add(1, "房租").isFinishing());
        assertTrue(add(1, "水电").isFinishing());
        assertEquals(LSeCategorySonType.eCategorySonShouru, stored("零售").getType());
        assertEquals(LSeCategoryMainType.eCategoryMainZhuyingshouru, stored("零售").getTag());
        assertEquals(LSeCategoryMainType.eCategoryMainFeiyong, stored("房租").getTag());
        // Each list shows only its own kind: 零售 appears under income alone, while both expense
        // names appear under row 1.
        assertEquals(Arrays.asList("零售"), rows(openCategories(0)));
        assertEquals(Arrays.asList("房租", "水电"), rows(openCategories(1)));

        LSUIActivity list = openCategories(1);
        tap(list, "房租");
        LSUIActivity editor = next(list);
        assertEquals("修改费用分类", shown(editor).getNavBarTitle());
        type(editor, R.id.cell_category_name_input, "租金");
        save(editor);
        // Only the old name's absence is checked; a second record saved beside the first would
        // have left 房租 in place.
        assertNull(stored("房租"));

        list = openCategories(1);
        tap(list, "水电");
        final LSUIActivity water = next(list);
        menu(water, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> water.isFinishing());
        assertNull(stored("水电"));

        add(1, "运费");
        final LSUIActivity found = openCategories(1);
        search(found, "运");
        // The search query 运 matches 运费 but not the renamed 租金, so exactly one row should remain.
        waitFor(() -> rows(found).size() == 1);
        assertEquals(Arrays.asList("运费"), rows(found));

        // A name made only of a space is rejected: the editor stays open and a toast asks for a
        // category name.
        LSUIActivity unnamed = add(0, " ");
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickersReturnTheirChoiceToTheirCells() throws Exception {
        add(1, "房租");
        LSCategoryChoiceListFragment picker = new LSCategoryChoiceListFragment();
        picker.setParams(null, LSeCategorySonType.eCategorySonZhichu);
        LSUIActivity screen = open(picker);
        tap(screen, "房租");
        LSEditCategoryChoiceCell cell = new LSEditCategoryChoiceCell(screen);
        // The picker's result intent goes straight to a new cell in place of the trip back to a
        // calling screen, and the cell must end up holding the chosen category's database id.
        cell.handleResult(shadowOf(screen).getResultIntent());
        assertEquals(stored("房租").getID(), cell.getCategoryId());

        LSCategoryTypeListFragment types = new LSCategoryTypeListFragment();
        types.setParams(LSeCategoryMainType.eCategoryMainZhuyingshouru);
        LSUIActivity typeScreen = open(types);
        ((ListView) typeScreen.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        LSEditIncomeTypeChoiceCell typeCell = new LSEditIncomeTypeChoiceCell(typeScreen);
        typeCell.handleResult(shadowOf(typeScreen).getResultIntent());
        assertEquals(LSeCategoryMainType.eCategoryMainZhuyingshouru, typeCell.getType());
    }
}
