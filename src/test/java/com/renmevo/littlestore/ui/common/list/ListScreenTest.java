/*
 * Opens LSAboutFragment in LSUIActivity through the "fragment" extra, then checks the list's row
 * count, the first row's title and which rows are enabled.
 */
package com.renmevo.littlestore.ui.common.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.about.LSAboutFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A list screen opened the way LSFragment.startActivityWithFragment opens it shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    @Test
    public void aboutListShowsItsRowsInTheHost() {
        Intent intent = new Intent();
        intent.putExtra("fragment", new LSAboutFragment());
        LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
        // Idling the main looper lets the work posted during setup fill the list before its
        // adapter is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row, so the title is read without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("微博", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Rows from ID 4 on (phone, QQ) are shown but cannot be tapped.
        assertTrue(list.getAdapter().isEnabled(1));
        assertFalse(list.getAdapter().isEnabled(2));
    }
}
