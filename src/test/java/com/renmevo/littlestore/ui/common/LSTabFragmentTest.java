/*
 * Hosts a two-tab new-record editor built from stub pages and checks its two save buttons. The
 * plain save button keeps the screen open for the next entry, while save-and-exit finishes it. The
 * stub page counts which save hook is called. The tab screen selects its second tab at start, so
 * the checks run on that page.
 */
package com.renmevo.littlestore.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LSTabFragmentTest {
    /**
     * Stub page that reuses the storage layout; it passes validation and returns no message from
     * either hook, so saving goes ahead and each hook only bumps its counter.
     */
    public static class PageFragment extends LSEditFragment {
        /**
         * Counts getPreSaveMessage calls; save-and-exit triggers one.
         */
        int saves;
        /**
         * Counts getExtraMessage calls; the plain save button triggers one.
         */
        int savesForNext;

        @Override
        public int getViewResId() {
            return R.layout.ui_edit_storage;
        }

        @Override
        protected String validateInput() {
            return null;
        }

        @Override
        protected String getPreSaveMessage() {
            saves++;
            return null;
        }

        @Override
        protected String getExtraMessage() {
            savesForNext++;
            return null;
        }
    }

    public static class TwoPageTabFragment extends LSTransEditTabFragment {
        @Override
        public ArrayList createTabs() {
            ArrayList tabs = new ArrayList();
            for (String title : new String[]{"收入", "费用"}) {
                FragmentTab tab = new FragmentTab();
                tab.setTitle(title);
                tab.setFragment(new PageFragment());
                tabs.add(tab);
            }
            return tabs;
        }

        /**
         * Starting on index 1 puts both the view pager and the page's tab index on the second tab.
         */
        @Override
        public int getSelectedTabIndex() {
            return 1;
        }
    }

    @Test
    public void newRecordTabScreenSavesForNextEntryOrSavesAndExits() throws Exception {
        final LSUITransEditTabActivity host = Robolectric.buildActivity(LSUITransEditTabActivity.class,
                LSUIActivityTest.hostIntent(new TwoPageTabFragment())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TwoPageTabFragment screen = (TwoPageTabFragment) LSUIActivityTest.shown(host);

        assertEquals(1, screen.viewPager.getCurrentItem());
        PageFragment page = (PageFragment) ((FragmentTab) screen.tabs.get(1)).getFragment();
        assertTrue(page.isAdded());
        assertEquals(1, page.getCurrTabIndex());
        assertEquals(View.VISIBLE, host.findViewById(R.id.fragment_tab_saveandexit_button).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.common_delete_button).getVisibility());

        host.findViewById(R.id.fragment_tab_save_button).performClick();
        // Saving runs with a progress dialog, so the wait also requires the dialog to close before
        // the test checks that the screen stayed open.
        LSUIActivityTest.waitFor(host, () -> page.savesForNext == 1 && !page.progressDialog.isShowing());
        assertEquals(1, page.savesForNext);
        assertFalse(host.isFinishing());

        host.findViewById(R.id.fragment_tab_saveandexit_button).performClick();
        LSUIActivityTest.waitFor(host, () -> host.isFinishing());
        // Exactly one pre-save call is expected, which shows the earlier save for the next entry
        // did not call getPreSaveMessage.
        assertEquals(1, page.saves);
        assertTrue(host.isFinishing());
    }
}
