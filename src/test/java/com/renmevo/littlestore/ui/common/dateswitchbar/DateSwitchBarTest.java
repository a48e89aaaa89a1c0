/*
 * Hosts LSRecordGroupListFragment in LSUIActivity with a start date, presses the date bar's
 * arrows, and checks that the list's startDate and endDate span a whole month each time. The last
 * test switches the bar to days through its popup menu. It then recreates the host as a rotation
 * would and checks that the date picker fragment comes back with its dialog showing.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.datepicker.LSDatePickerFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The date bar of a record list steps its period by month, across year ends and into shorter
 * months, and the list follows; its day picker outlives a rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class DateSwitchBarTest {

    /** A record list whose period holds the given day, in its host. */
    private static ActivityController<LSUIActivity> open(String day) {
        LSRecordGroupListFragment list = new LSRecordGroupListFragment();
        // The fragment travels as the "fragment" extra, so the host takes it from the intent. Its
        // start date only has to fall inside the period, not begin it.
        list.startDate = AppUtils.parseDate("yyyy-MM-dd", day);
        Intent intent = new Intent();
        intent.putExtra("fragment", list);
        ActivityController<LSUIActivity> host = Robolectric.buildActivity(LSUIActivity.class, intent).setup();
        // Idling the main looper runs the work posted during setup, so the period is in place
        // before the first assertion.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static LSRecordGroupListFragment list(LSUIActivity activity) {
        return (LSRecordGroupListFragment) activity.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    @Test
    public void arrowsMoveTheMonthForwardAndBack() {
        LSUIActivity activity = open("2023-12-10").get();
        LSRecordGroupListFragment list = list(activity);
        // Any day of December gives the whole month. One step forward crosses the year end into
        // January 2024, and two steps back land on November, which ends on the 30th.
        assertPeriod(list, "2023-12-01", "2023-12-31");

        activity.findViewById(R.id.nextButton).performClick();
        assertPeriod(list, "2024-01-01", "2024-01-31");

        activity.findViewById(R.id.prevButton).performClick();
        activity.findViewById(R.id.prevButton).performClick();
        assertPeriod(list, "2023-11-01", "2023-11-30");
    }

    @Test
    public void fromAMonthsLastDayTheArrowStepsIntoAShorterMonth() {
        LSUIActivity activity = open("2024-01-31").get();
        // Stepping from 31 January must not carry the day into March; 2024 is a leap year, so
        // February ends on the 29th.
        activity.findViewById(R.id.nextButton).performClick();
        assertPeriod(list(activity), "2024-02-01", "2024-02-29");
    }

    @Test
    public void theDayPickerOfTheBarOutlivesARotation() {
        ActivityController<LSUIActivity> host = open("2024-01-31");
        // The bar is looked up by the tag it carries in the window's view tree.
        LSDateSwitchBar bar = (LSDateSwitchBar) host.get().getWindow().getDecorView().findViewWithTag(4097);
        bar.findViewById(R.id.title).performClick();
        bar.popupMenu.getListView().performItemClick(null, 2, 2); // 按日
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // recreate tears the activity down and builds it again, as a rotation does. The picker
        // must be found again by its tag "datePicker" and must still show the 31st from the start
        // date.
        host.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ((LSDatePickerFragment) host.get().getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(31, dialog.getDatePicker().getDayOfMonth());
    }

    private void assertPeriod(LSRecordGroupListFragment list, String start, String end) {
        // Comparing formatted dates ignores any time of day the stored dates carry.
        assertEquals(start, AppUtils.formatDate("yyyy-MM-dd", list.startDate));
        assertEquals(end, AppUtils.formatDate("yyyy-MM-dd", list.endDate));
    }
}
