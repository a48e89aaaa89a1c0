/*
 * Robolectric tests for the main screen, reached the way a user reaches it: each test builds the
 * guide, moves to its last page and follows the intent that its enter button starts. The tests
 * cover the four overview pages and their titles, and an entry row whose order comes from
 * MainPageOrderStore and which grows with pro status. They also cover the more button, the PIN
 * lock started when a password is stored, and the profit page figures before and after an income
 * is posted. The static LSApp.passwordVerified is reset before each test so that one test's unlock
 * cannot carry into the next.
 */
package com.renmevo.littlestore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.LSApp;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.dao.CategoryDao;
import com.renmevo.littlestore.ui.capitalstock.LSCSOverviewFragment;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUITransListTabActivity;
import com.renmevo.littlestore.ui.common.overview.cell.LSOverviewCell;
import com.renmevo.littlestore.ui.fund.LSFundOverviewFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListTabFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOverviewFragment;
import com.renmevo.littlestore.ui.guide.LSGuideActivity;
import com.renmevo.littlestore.ui.mainpage.MainPageOrderStore;
import com.renmevo.littlestore.ui.option.LSMoreOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;
import com.renmevo.littlestore.ui.password.LSLoginActivity;
import com.renmevo.littlestore.ui.profit.LSProfitOverviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LSUIMainActivityTest {

    /**
     * The controller is kept so tests can pause and resume the main activity, which is how they
     * make it pick up a changed store order, pro status or unlock state.
     */
    private ActivityController<LSUIMainActivity> controller;

    @Before
    public void notYetUnlocked() {
        // Static fields outlive a single test in the same JVM. Without this reset, a test that
        // unlocked would hide the lock from the tests after it.
        LSApp.passwordVerified = false;
    }

    /**
     * Runs every task now due on the main looper, so posted work such as fragment commits and list
     * layout is done before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the guide, goes to its last page, taps enter and starts the main activity it asks for. */
    private LSUIMainActivity startFromGuide() {
        LSGuideActivity guide = Robolectric.buildActivity(LSGuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        // Lets the page change settle before the enter button on that page is clicked.
        idle();
        guide.findViewById(R.id.guide_enter_button).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LSUIMainActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself when it starts the main screen.
        assertTrue(guide.isFinishing());
        // The main activity is built from the guide's own intent, so any extras the guide put
        // there reach it. setup() takes it through create, start and resume.
        controller = Robolectric.buildActivity(LSUIMainActivity.class, next).setup();
        idle();
        return controller.get();
    }

    /**
     * Joins the text of each direct child of main_entries with one space, assuming every child is
     * a TextView. The trim drops the trailing space, so four entries give "记账 会员 仓库 货品".
     */
    private static String entryTitles(Activity main) {
        LinearLayout entries = (LinearLayout) main.findViewById(R.id.main_entries);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < entries.getChildCount(); i++) {
            titles.append(((TextView) entries.getChildAt(i)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Goes through the activity's tabs list, not the pager adapter, to the fragment each
     * FragmentTab holds; i follows tab order.
     */
    private static LSFragment page(LSUIMainActivity main, int i) {
        return ((FragmentTab) main.tabs.get(i)).getFragment();
    }

    /**
     * Reads the serializable extra "fragment", the key under which a started host receives the
     * fragment it should show.
     */
    private static Object shownFragment(Intent intent) {
        return intent.getExtras().getSerializable("fragment");
    }

    @Test
    public void guideLeadsToTheFourOverviewPagesAndTheEntriesInTheirStoredOrder() {
        LSUIMainActivity main = startFromGuide();
        // getNextStartedActivity reads the main activity's own shadow, and the guide's start went
        // to the guide's shadow. A null here therefore means the main screen started nothing, so
        // no lock was shown.
        assertNull("no PIN stored, no lock", shadowOf(main).getNextStartedActivity());

        Class[] pages = {LSProfitOverviewFragment.class, LSGoodsOverviewFragment.class,
                LSFundOverviewFragment.class, LSCSOverviewFragment.class};
        String[] titles = {"利润", "商品", "资金", "股本"};
        assertEquals(4, main.viewPager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], page(main, i).getClass());
            assertTrue(page(main, i).isAdded());
            assertEquals(titles[i], ((TextView) page(main, i).getView().findViewById(R.id.tView_title)).getText());
        }
        // The pager opens on index 1, the goods page, not on the first page.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("记账 会员 仓库 货品", entryTitles(main));

        // Reverses the stored order and saves it. The pause and resume below are what make the
        // screen show the new order.
        ArrayList items = MainPageOrderStore.getInstance().readItems();
        Collections.reverse(items);
        MainPageOrderStore.getInstance().saveItems();
        controller.pause().resume();
        assertEquals("货品 仓库 会员 记账", entryTitles(main));

        // 记账 opens the records of the page on show (商品)
        ((LinearLayout) main.findViewById(R.id.main_entries)).getChildAt(3).performClick();
        // With the order reversed, child 3 is now 记账. The intent it starts must name the list host
        // and carry LSGoodsListTabFragment, matching pager item 1.
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(LSUITransListTabActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(LSGoodsListTabFragment.class, shownFragment(records).getClass());
    }

    @Test
    public void becomingProAddsStatsAndSettingsToTheEntriesAndLosingProTakesThemAway() {
        LSUIMainActivity main = startFromGuide();
        // Pro status changes behind the screen. Only the pause and resume cycle makes the entry
        // row show it, with 统计 and 设置 added after the four base entries and removed again once pro
        // is dropped.
        TestData.becomePro();
        controller.pause().resume();
        assertEquals("记账 会员 仓库 货品 统计 设置", entryTitles(main));
        TestData.dropPro();
        controller.pause().resume();
        assertEquals("记账 会员 仓库 货品", entryTitles(main));
    }

    @Test
    public void moreButtonOpensTheMoreListInItsHost() {
        LSUIMainActivity main = startFromGuide();
        // Page 0 is the profit page. Its more icon starts LSUIOptionActivityForOverview instead of
        // swapping fragments inside the main screen.
        page(main, 0).getView().findViewById(R.id.iView_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(LSUIOptionActivityForOverview.class.getName(), more.getComponent().getClassName());
        assertEquals(LSMoreOptionListFragment.class, shownFragment(more).getClass());

        // The host is built from that same intent and idled so its fragment transaction runs. The
        // checks below use the fragment object read from the intent, so they pass only if the host
        // added and showed that same object.
        LSUIOptionActivityForOverview host = Robolectric.buildActivity(LSUIOptionActivityForOverview.class, more).setup().get();
        idle();
        assertTrue(((LSFragment) shownFragment(more)).isAdded());
        assertTrue(((LSFragment) shownFragment(more)).getView().isShown());
    }

    @Test
    public void storedPinShowsTheLockFirstRefusesAWrongPinAndLetsTheRightOneIn() {
        // Storing a PIN before the main screen starts is what makes it start the lock screen
        // first.
        new PasswordStore(RuntimeEnvironment.getApplication()).setPassword("1234");
        LSUIMainActivity main = startFromGuide();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(LSLoginActivity.class.getName(), lock.getComponent().getClassName());

        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class, lock).setup().get();
        // Moves the main looper clock on by 600 ms so the delayed tasks the login screen posts
        // have run before the pad is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View pad = login.getWindow().getDecorView();
        assertTrue("number pad shown", pad.findViewById(R.id.btnNum1).isShown());

        // Four presses of 1 give "1111", a PIN of the stored length that does not match "1234".
        // The hint therefore shows password_wrong and the flag stays false.
        for (int i = 0; i < 4; i++) {
            pad.findViewById(R.id.btnNum1).performClick();
        }
        assertEquals(login.getString(R.string.password_wrong),
                ((TextView) login.findViewById(R.id.password_hint_text)).getText().toString());
        assertFalse(LSApp.passwordVerified);
        // Even after 400 ms more of looper time the screen is still open, so a wrong PIN does not
        // finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(login.isFinishing());

        // Entering 1, 2, 3, 4 matches the stored PIN. Within 200 ms of looper time the flag is set
        // and the login screen is finishing.
        for (int id : new int[]{R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNum4}) {
            pad.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(LSApp.passwordVerified);
        assertTrue(login.isFinishing());

        // With passwordVerified now true, resuming the main screen starts nothing, so the lock
        // does not come back on resume.
        controller.pause().resume();
        assertNull("unlocked: no second lock", shadowOf(main).getNextStartedActivity());
    }

    /** The value the page's list shows beside the row titled so. */
    public static String figure(View view, String title) {
        // Depth-first search. A matching LSOverviewCell returns at once; otherwise each child is
        // searched in order and the first non-null value wins. Null means no cell in the current
        // hierarchy has that title, which is what a list gives for rows scrolled out of view,
        // since it only holds views for the rows it shows.
        if (view instanceof LSOverviewCell && title.equals(((LSOverviewCell) view).getTvTitle().getText().toString())) {
            return ((LSOverviewCell) view).getTvValue().getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String value = figure(((ViewGroup) view).getChildAt(i), title);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    @Test
    public void theProfitPageScrolledDownShowsItsLastRows() {
        View profitPage = page(startFromGuide(), 0).getView();
        ((ExpandableListView) profitPage.findViewById(R.id.listView)).scrollListBy(1000);
        idle();
        assertEquals("0.00", figure(profitPage, "销售毛利"));
        assertNull(figure(profitPage, "净利润"));
    }

    @Test
    public void aPostedIncomeChangesTheProfitPageFigures() {
        LSUIMainActivity main = startFromGuide();
        View profitPage = page(main, 0).getView();
        // With nothing posted yet, 收入 shows 0.00, formatted with two decimals.
        assertEquals("0.00", figure(profitPage, "收入"));

        LSAccount account = new LSAccount();
        account.setName("现金");
        account.setType(LSeAccount.eAcctCash);
        // The account and the category are written through ActivityResources.db, the same database
        // the running screen reads.
        AccountDao.getInstance().insert(account, ActivityResources.db);
        LSCategory category = new LSCategory();
        category.setName("服务费");
        category.setType(LSeCategorySonType.eCategorySonShouru);
        CategoryDao.getInstance().insert(category, ActivityResources.db);
        LSInOutTrans income = new LSInOutTrans();
        income.setTransDate(new Date());
        income.setCategoryID(category.getID());
        income.setShouldAmount(120);
        income.setAmount(120);
        income.appendAccount(TestData.paid(account.getID(), 120));
        // The test treats a null return from saveIncome as success.
        assertNull(AppState.getInstance().getInOutTransBiz().saveIncome(income));

        // No pause or resume is done, so the profit page must refresh by itself within 100 ms of
        // looper time. With no costs posted, 120 shows as both 收入 and 净利润.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("120.00", figure(profitPage, "收入"));
        assertEquals("120.00", figure(profitPage, "净利润"));
    }
}
