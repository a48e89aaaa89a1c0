package com.renmevo.littlestore.ui.common.dateswitchbar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The date bar of a record list steps its period by month, across year ends, and the list follows.
 */
@RunWith(RobolectricTestRunner.class)
public class DateSwitchBarTest {

    @Test
    public void arrowsMoveTheMonthForwardAndBack() {
        LSRecordGroupListFragment list = new LSRecordGroupListFragment();
        list.startDate = AppUtils.parseDate("yyyy-MM-dd", "2023-12-10");
        Intent intent = new Intent();
        intent.putExtra("fragment", list);
        LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list = (LSRecordGroupListFragment) activity.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
        assertPeriod(list, "2023-12-01", "2023-12-31");

        activity.findViewById(R.id.nextButton).performClick();
        assertPeriod(list, "2024-01-01", "2024-01-31");

        activity.findViewById(R.id.prevButton).performClick();
        activity.findViewById(R.id.prevButton).performClick();
        assertPeriod(list, "2023-11-01", "2023-11-30");
    }

    private void assertPeriod(LSRecordGroupListFragment list, String start, String end) {
        assertEquals(start, AppUtils.formatDate("yyyy-MM-dd", list.startDate));
        assertEquals(end, AppUtils.formatDate("yyyy-MM-dd", list.endDate));
    }
}
