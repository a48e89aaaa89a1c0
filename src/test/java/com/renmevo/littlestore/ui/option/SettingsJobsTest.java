/*
 * Runs the settings jobs under Robolectric: the cost algorithm switch, the PIN lock, account books
 * with backup and restore, sharing, and the Pro purchase. Screens are opened through openFromMore
 * with a numeric entry, and rows are clicked with tapRow. next() then yields the screen that was
 * started. Tests change shared singletons, so the @Before reset puts payment, sharing, sign-in and
 * Pro status back to unpaid, not shared and signed out. Polling loops call idle() at most 250
 * times, so a job that never ends fails an assertion instead of hanging.
 */
package com.renmevo.littlestore.ui.option;

import static com.renmevo.littlestore.ui.LSUIMainActivityTest.figure;
import static com.renmevo.littlestore.ui.report2.ReportFixture.idle;
import static com.renmevo.littlestore.ui.report2.ReportFixture.next;
import static com.renmevo.littlestore.ui.report2.ReportFixture.openFromMore;
import static com.renmevo.littlestore.ui.report2.ReportFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.TestData;
import com.renmevo.common.backup.CloudBackupManager;
import com.renmevo.common.sso.SSOManager;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.LSGlobal;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.InvoicingBiz;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.ui.LSUIMainActivity;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.password.LSPasswordLockActivity;
import com.renmevo.littlestore.ui.pro.LSProOrderEditFragment;
import com.renmevo.littlestore.ui.pro.LSProOrderPayConfirmFragment;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.reportdetail.LSReportDetailListFragment;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.server.PayServer;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Without this reset, a payment, completed share or sign-in set by one test would carry into
     * the next. refreshStatus and refresh then recompute Pro status from the cleared state.
     */
    @Before
    public void reset() {
        PayServer.setPaid(false);
        ShareSDK.setShareCompletes(false);
        SSOManager.getInstance().setLocalSSO(null);
        ProVerificationManager.getInstance().refreshStatus();
        ProVerificationManager.getInstance().refresh();
    }

    /**
     * Clicks a list row and lets queued work run, returning the host so the call can be chained
     * into next().
     */
    private static Activity tapRow(Activity host, int position) {
        ListView listView = (ListView) host.findViewById(R.id.listView);
        View row = listView.getChildAt(position);
        // A row that is not laid out yet has no child view, so one is built from the adapter.
        // Either way the click reaches the list's item listener with the same position.
        listView.performItemClick(row != null ? row : listView.getAdapter().getView(position, null, listView), position, 0);
        idle();
        return host;
    }

    /** Position of a row of the settings list by its ID. */
    private static int settingsRow(int id) {
        // Looks the ID up in a fixed order: ID 5 gives position 2 and ID 6 gives position 3; an
        // unknown ID gives -1.
        return java.util.Arrays.asList(10, 4, 5, 6, 8, 7).indexOf(id);
    }

    /**
     * Confirms the newest alert dialog with its positive button, then runs whatever the click
     * queued.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Records one purchase or sale through InvoicingBiz. The order has a single line with discount
     * factor 1, both amounts set to quantity times price (10 at 10 gives 100), and an order key
     * built from the day. The test expects handleSale or handlePurchase to return null.
     */
    private static void post(boolean sale, int goodsID, int day, double quantity, double price) {
        LSInvoicingTrans order = new LSInvoicingTrans();
        order.setOrderKey("D" + day);
        Calendar date = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the transaction time depends only
        // on the set() values.
        date.clear();
        date.set(2024, 2, day, 9, 0, 0);
        order.setTransDate(date.getTime());
        LSInvoicingStock line = new LSInvoicingStock();
        line.setGoodsID(goodsID);
        line.setQuantity(quantity);
        line.setPrice(price);
        line.setDiscount(1);
        order.getOrderList().add(line);
        order.setShouldAmount(quantity * price);
        order.setAfterDiscountAmount(quantity * price);
        InvoicingBiz biz = AppState.getInstance().getInvoicingBiz();
        assertNull(sale ? biz.handleSale(order) : biz.handlePurchase(order));
    }

    @Test
    @Config(qualifiers = "h640dp") // the 商品 page shows its 库存成本 row
    public void costAlgorithmSwitchesOnceAndGoodsCostsFollow() {
        TestData.defaultStorage();
        LSGoods goods = new LSGoods();
        goods.setName("毛巾");
        assertNull(AppState.getInstance().getGoodsBiz().updateGoods(goods));
        // Two purchases of 10 units, at 10 and then at 20, each followed by a sale of 5, leave 10
        // units in stock.
        post(false, goods.getID(), 1, 10, 10);
        post(true, goods.getID(), 2, 5, 30);
        post(false, goods.getID(), 3, 10, 20);
        post(true, goods.getID(), 4, 5, 30);
        // 月末一次加权平均：(100 + 200) / 20 = 15，两次销售成本各75
        assertEquals(150, ((LSGoods) AppState.getInstance().getGoodsBiz().getAllGoods().get(0)).getCosts(), 0.001);
        // The main screen is built after the postings so that its inventory cost figure reflects
        // them.
        View main = Robolectric.buildActivity(LSUIMainActivity.class).setup().get().getWindow().getDecorView();
        idle();
        assertEquals("150.00", figure(main, "库存成本"));

        LSUIActivity settings = openFromMore(502);
        assertFalse(AppState.getInstance().isMovingAverageCost());
        // The settings row for ID 5 opens the cost algorithm screen. Switching needs the dialog
        // confirmed and then runs until that screen finishes.
        LSUIActivity algorithm = (LSUIActivity) next(tapRow(settings, settingsRow(5)));
        algorithm.findViewById(R.id.btn_switch_algorithm).performClick();
        confirmDialog();
        for (int i = 0; i < 250 && !algorithm.isFinishing(); i++) {
            idle();
        }

        assertTrue(algorithm.isFinishing());
        assertTrue(AppState.getInstance().isMovingAverageCost());
        // 移动加权平均：第一次按10，第二次按 (50 + 200) / 15
        assertEquals(166.67, ((LSGoods) AppState.getInstance().getGoodsBiz().getAllGoods().get(0)).getCosts(), 0.001);
        assertEquals("166.67", figure(main, "库存成本"));
        LSUIActivity reopened = (LSUIActivity) next(tapRow(openFromMore(502), settingsRow(5)));
        // The switch is one-way: when the screen is reopened, its button is disabled.
        assertFalse(reopened.findViewById(R.id.btn_switch_algorithm).isEnabled());
    }

    /** Taps the digits on the screen's number pad. */
    private static void typePin(Activity screen, String pin) {
        // Fails first if the pad is hidden. Each digit is then found by its tag, the digit as a
        // string, and clicked.
        View pad = screen.getWindow().getDecorView();
        assertTrue("number pad shown", pad.findViewById(R.id.btnNum1).isShown());
        for (char digit : pin.toCharArray()) {
            pad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        idle();
    }

    @Test
    public void pinIsSetChangedAndTurnedOffAndAWrongOldPinIsRefused() {
        // Reads the stored PIN directly, to check what each screen saved.
        PasswordStore store = new PasswordStore(RuntimeEnvironment.getApplication());
        Activity lock = next(tapRow(openFromMore(502), settingsRow(6)));
        assertTrue(lock instanceof LSPasswordLockActivity);

        // The first screen started is closed with its back button, showing that leaving it sets
        // nothing; the second screen is the one used.
        lock.findViewById(R.id.password_switch_button).performClick();
        Activity back = next(lock);
        back.findViewById(R.id.password_back_button).performClick();
        assertTrue(back.isFinishing());
        lock.findViewById(R.id.password_switch_button).performClick();
        Activity set = next(lock);
        assertEquals("打开密码保护", set.getTitle().toString());
        // The PIN is typed twice, the second time as confirmation, before it is stored.
        typePin(set, "1234");
        typePin(set, "1234");
        assertEquals("1234", store.getPassword());
        // Hands the lock screen the result of the set screen it started. It then acts as if
        // protection is on, and its buttons lead to change and turn-off.
        shadowOf(lock).receiveResult(shadowOf(lock).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        lock.findViewById(R.id.password_change_button).performClick();
        Activity change = next(lock);
        assertEquals("修改密码", change.getTitle().toString());
        // A wrong old PIN leaves the stored PIN unchanged and shows the wrong-password hint. The
        // next steps enter the right old PIN, then the new one twice.
        typePin(change, "9999");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_wrong),
                ((TextView) change.findViewById(R.id.password_hint_text)).getText().toString());
        typePin(change, "1234");
        typePin(change, "5678");
        typePin(change, "5678");
        assertEquals("5678", store.getPassword());

        lock.findViewById(R.id.password_switch_button).performClick();
        Activity off = next(lock);
        assertEquals("关闭密码保护", off.getTitle().toString());
        // Turning protection off needs the current PIN and then clears the stored one.
        typePin(off, "5678");
        assertEquals("", store.getPassword());
    }

    /** The names of the current book's goods. */
    private static String goodsNames() {
        // Joins the names with single spaces and trims the trailing one; with no goods the result
        // is an empty string.
        StringBuilder names = new StringBuilder();
        for (Object goods : GoodsDao.getInstance().findAll(ActivityResources.db)) {
            names.append(((LSGoods) goods).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private static void addGoods(String name) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        assertNull(AppState.getInstance().getGoodsBiz().updateGoods(goods));
    }

    /** Adds a book on 账簿管理, multiple books unlocked by a share, and returns the book list. */
    private static LSUIActivity addBook(String name) {
        // Installs the package that share row 2 needs and lets shares complete, so tapping that
        // row unlocks multiple books. The book is then added by typing its name into the dialog
        // the add menu opens.
        installWeibo();
        ShareSDK.setShareCompletes(true);
        tapRow(openFromMore(503), 2);
        LSUIActivity books = openFromMore(402);
        shadowOf(books).clickMenuItem(R.id.add);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        confirmDialog();
        return books;
    }

    @Test
    public void backupThenRestoreWithTheOtherBookCurrentGivesEachBookItsOwnGoods() {
        // One goods item goes into the default book and another into the new book, which tapRow on
        // row 1 makes current.
        addGoods("毛巾");
        tapRow(addBook("分店"), 1);
        addGoods("茶杯");
        LSUIActivity backup = (LSUIActivity) next(tapRow(openFromMore(403), 0));
        backup.findViewById(R.id.button_backup).performClick();
        confirmDialog();
        assertTrue(((TextView) backup.findViewById(R.id.text_last_backup_time)).getText().toString().startsWith("上次备份时间"));
        // This item is added after the backup, so the restore must drop it.
        addGoods("新货品");

        // Switches back to the default book before restoring, so the restore runs with the other
        // book current.
        tapRow(openFromMore(402), 0);
        LSUIActivity restore = (LSUIActivity) next(tapRow(openFromMore(403), 1));
        restore.findViewById(R.id.button_backup).performClick();
        confirmDialog();
        // The restore runs in the background and clears LSGlobal.restoring when it ends. If it
        // never ends, the latest toast serves as the failure message.
        for (int i = 0; i < 250 && LSGlobal.restoring; i++) {
            idle();
        }
        assertFalse(ShadowToast.getTextOfLatestToast(), LSGlobal.restoring);
        assertFalse(shown(restore).progressDialog.isShowing());
        assertTrue(restore.findViewById(R.id.button_backup).isEnabled());
        // Each book gets back only its own backed-up goods, checked in the default book and then
        // in the second book.
        assertEquals("毛巾", goodsNames());
        tapRow(openFromMore(402), 1);
        assertEquals("茶杯", goodsNames());
    }

    @Test
    public void aRestoreTheCloudHasNoBackupForEndsWithItsError() {
        // Sets a last backup time although nothing was uploaded, so the restore runs and finds no
        // data in the cloud.
        CloudBackupManager.getInstance().setLastBackupTime("2024-03-01 09:00:00.000");
        LSUIActivity restore = (LSUIActivity) next(tapRow(openFromMore(403), 1));
        restore.findViewById(R.id.button_backup).performClick();
        confirmDialog();
        // The error toast ends the restore: its progress dialog is closed and the restoring flag
        // is cleared.
        assertEquals("恢复出错:云端没有备份数据", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(restore).progressDialog.isShowing());
        assertFalse(LSGlobal.restoring);
    }

    @Test
    public void accountBookListShowsTheBooksAndTheOneSwitchedToStaysCurrentAfterARestart() {
        LSUIActivity books = openFromMore(402);
        ListView listView = (ListView) books.findViewById(R.id.listView);
        assertEquals(1, listView.getAdapter().getCount());
        // A fresh install has one book, marked as current.
        assertEquals("默认账簿（当前）", ((LSUIListRecord) listView.getAdapter().getItem(0)).getTitle());

        tapRow(addBook("分店"), 1);
        // Re-running the application's onCreate acts as a restart, after which the book switched
        // to must still be marked current.
        RuntimeEnvironment.getApplication().onCreate();
        listView = (ListView) openFromMore(402).findViewById(R.id.listView);
        assertEquals("分店（当前）", ((LSUIListRecord) listView.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void shareEndsAsTheStandInAnswersAndGrantsNoReward() {
        LSUIActivity share = openFromMore(503);
        tapRow(share, 0);
        // Row 0, with no client app installed, stops with a toast asking to install it.
        assertEquals("请安装微信客户端后再分享", ShadowToast.getTextOfLatestToast());

        installWeibo();
        // Row 2 reaches ShareSDK, which reset() set to fail. The share ends with an error toast,
        // and neither the shared flag nor the unlock is set.
        tapRow(share, 2);
        assertEquals("错误信息--->9java.lang.Throwable: 分享服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.getBoolean(share, "isShared", false));
        assertFalse(ProVerificationManager.getInstance().isShareUnlocked());
    }

    private static void installWeibo() {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
    }

    @Test
    public void aFirstCompletedShareUnlocksMultipleBooksForANonProUser() {
        installWeibo();
        ShareSDK.setShareCompletes(true);
        tapRow(openFromMore(503), 2);
        // A completed share by a non-Pro user unlocks multiple books and shows a thank-you toast.
        assertEquals("谢谢您的推荐，现在您的APP已开通专业版专属的多账簿功能！", ShadowToast.getTextOfLatestToast());
        assertTrue(ProVerificationManager.getInstance().isShareUnlocked());

        LSUIActivity books = openFromMore(402);
        // Adding a book now opens the name dialog instead of starting another screen.
        shadowOf(books).clickMenuItem(R.id.add);
        assertNull(shadowOf(books).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void proPurchaseReachesThePaymentAndStaysUnpaidUntilPaid() {
        LSUIActivity upgrade = openFromMore(101);
        Button button = (Button) upgrade.findViewById(R.id.layout_upgrade_button);
        // Without a signed-in account, the upgrade button only asks the user to sign in.
        assertEquals("请先登录", button.getText().toString());

        // A bound local sign-in is enough for the upgrade button to open the order form.
        LSLocalSSO sso = new LSLocalSSO();
        sso.setBinding(true);
        SSOManager.getInstance().setLocalSSO(sso);
        upgrade = openFromMore(101);
        upgrade.findViewById(R.id.layout_upgrade_button).performClick();
        idle();
        LSUIActivity order = (LSUIActivity) next(upgrade);
        assertTrue(shown(order) instanceof LSProOrderEditFragment);
        ((LSEditTextInputCell) order.findViewById(R.id.lsedit_qq)).setStr("12345678");
        ((LSEditTextInputCell) order.findViewById(R.id.lsedit_phone)).setStr("13800000000");
        ((LSEditTextInputCell) order.findViewById(R.id.lsedit_email)).setStr("a@b.cn");
        // The filled order form leads to the payment confirmation screen.
        order.findViewById(R.id.ls_proOrderEdit_submitBtn).performClick();
        LSUIActivity pay = (LSUIActivity) next(order);
        assertTrue(shown(pay) instanceof LSProOrderPayConfirmFragment);

        // PayServer is unpaid, so payment fails with a toast, the user stays non-Pro, and entry
        // 404 still shows the upgrade screen.
        pay.findViewById(R.id.ls_proOrderEdit_submitBtn).performClick();
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ProVerificationManager.getInstance().isPro());
        assertTrue(shown(openFromMore(404)) instanceof LSProUpgradeFragment);

        // Once paid, the same button completes the purchase and closes the payment screen, and
        // entry 404 now shows the report detail list.
        PayServer.setPaid(true);
        pay.findViewById(R.id.ls_proOrderEdit_submitBtn).performClick();
        idle();
        assertTrue(pay.isFinishing());
        assertTrue(ProVerificationManager.getInstance().isPro());
        assertTrue(shown(openFromMore(404)) instanceof LSReportDetailListFragment);
    }
}
