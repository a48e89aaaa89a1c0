/*
 * Checks how a fragment is carried into a host activity: hostIntent packs the fragment and its
 * arguments into extras, and the host shows it in its fragment container. The nav bar title and
 * the options menu then come from that fragment. The static helpers here are also used by the
 * other UI tests in this package.
 */
package com.renmevo.littlestore.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class LSUIActivityTest {
    public static class TitledFragment extends LSFragment {
        @Override
        public String getNavBarTitle() {
            return "仓库";
        }

        @Override
        public void createOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_edit_fragment_add, menu);
        }
    }

    /**
     * Puts the fragment itself, serialized, under "fragment" and its arguments under "params".
     */
    static Intent hostIntent(LSFragment fragment) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        return new Intent().putExtras(extras);
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and draining the main looper on each pass, so it
     * gives up after about ten seconds without failing; callers assert the condition afterwards.
     */
    static void waitFor(LSUIActivity host, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the fragment in the host's container, or null when none has been added.
     */
    static LSFragment shown(LSUIActivity host) {
        return (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    @Test
    public void startedFragmentShowsInItsHostWithNavBarTitleAndMenu() {
        LSUIActivity caller = Robolectric.buildActivity(LSUIActivity.class, hostIntent(new TitledFragment())).setup().get();
        TitledFragment next = new TitledFragment();
        next.setParams(7);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // host from that intent by hand; the id of 7 set above must carry over to the shown
        // fragment.
        shown(caller).startActivityWithFragment(next, 5, LSUIOptionActivity.class);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LSUIOptionActivity.class.getName(), started.getComponent().getClassName());

        LSUIOptionActivity host = Robolectric.buildActivity(LSUIOptionActivity.class, started).setup().get();
        assertEquals(7, shown(host).id);
        LSNavBar bar = (LSNavBar) host.getActionBar().getCustomView();
        assertEquals("仓库", bar.getTitleButton().getText().toString());
        Menu menu = new RoboMenu(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // The confirm item comes from the menu the fragment inflates.
        assertNotNull(menu.findItem(R.id.confirm));

        // Tapping the nav bar title finishes the host.
        bar.getTitleButton().performClick();
        assertTrue(host.isFinishing());
    }
}
