package com.renmevo.littlestore.ui.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Drives the master-data screens the way the app opens them: a screen in its host, the screen it
 * starts, its menu, its cells and the rows of its list.
 */
public class MasterScreens {

    public static LSUIActivity open(LSFragment fragment) {
        return launch(fragment).get();
    }

    /** Opens the screen in its host and keeps the host's controller, to take it through pause and resume. */
    public static ActivityController<? extends LSUIActivity> launch(LSFragment fragment) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        ActivityController<? extends LSUIActivity> host = Robolectric.buildActivity(LSUIOptionActivity.class, new Intent().putExtras(extras)).setup();
        idle();
        return host;
    }

    /**
     * The fragment (or activity) that started each screen and its request code, read as the screen
     * starts: Robolectric finds them later by the intent's class alone, so a screen started after
     * another of the same class would take its answer.
     */
    private static final Map<Activity, Object> starters = new WeakHashMap<Activity, Object>();

    /**
     * Opens the activity an intent names, remembering who started it so answer() can route the
     * result.
     */
    public static LSUIActivity start(Intent intent) {
        Class host = LSUIOptionActivity.class;
        try {
            // With no component, or a class that cannot be loaded, the screen opens in
            // LSUIOptionActivity.
            host = Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
        }
        Object starter = null;
        try {
            // Read before the new activity is set up, while the intent is still known to the
            // instrumentation; an intent started without a request code leaves this null.
            starter = ReflectionHelpers.callInstanceMethod(Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        } catch (RuntimeException e) {
            // started without asking for an answer
        }
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, intent).setup().get();
        // A null starter makes answer() fall back to matching by intent.
        starters.put(activity, starter);
        idle();
        return activity;
    }

    /** The screen that the activity started last, opened in its host. */
    public static LSUIActivity next(LSUIActivity activity) {
        // Takes the intent off the activity's queue, so each call gives the next started screen;
        // null when none is waiting.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static LSFragment shown(LSUIActivity host) {
        return (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    /**
     * Runs the main looper's pending tasks, since screens post work there.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s), running the looper each round so results
     * posted by background work arrive. It returns silently on timeout; callers assert afterwards.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static void menu(LSUIActivity host, int itemId) {
        // A fresh menu is filled by the activity itself, so only items it creates can be selected.
        Menu menu = new RoboMenu(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        idle();
    }

    /** Types into a text cell, saves and waits until the editor closes or shows an error. */
    public static void type(LSUIActivity host, int cellId, String text) {
        ((LSEditInputCell) host.findViewById(cellId)).getEtValue().setText(text);
    }

    public static void save(final LSUIActivity editor) throws Exception {
        menu(editor, R.id.confirm);
        // Saving either closes the editor or leaves its progress dialog hidden again, as when it
        // stays open on an error.
        waitFor(() -> editor.isFinishing() || !((com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment) shown(editor)).progressDialog.isShowing());
    }

    /** The titles of the rows of the list screen, in order, once loaded. */
    public static ArrayList<String> rows(LSUIActivity list) throws Exception {
        return rows(list, R.id.titlebar);
    }

    /** The text each row of the list screen shows in the view with this id, once loaded. */
    public static ArrayList<String> rows(LSUIActivity list, int textId) throws Exception {
        final ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listView);
        // The adapter must exist and no progress bar in the window may still show, or rows would
        // be read too early.
        waitFor(() -> view.getExpandableListAdapter() != null && !loading(list.getWindow().getDecorView()));
        idle();
        ArrayList<String> titles = new ArrayList<String>();
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // A null convert view builds a fresh row from the adapter rather than reading what
                // is on screen.
                View row = adapter.getChildView(g, c, false, null, view);
                TextView title = (TextView) row.findViewById(textId);
                // Rows without the view give "", so list positions still match the rows.
                titles.add(title != null ? title.getText().toString() : "");
            }
        }
        return titles;
    }

    /** Whether a data hint view under the given view still shows its loading spinner. */
    static boolean loading(View view) {
        if (view.getId() == R.id.progress_bar && view.getVisibility() == View.VISIBLE) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Taps a row of the list screen by its title. */
    public static void tap(LSUIActivity list, String title) {
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listView);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                TextView t = (TextView) row.findViewById(R.id.titlebar);
                if (t != null && title.equals(t.getText().toString())) {
                    ((ExpandableListView.OnChildClickListener) shown(list)).onChildClick(view, row, g, c, c);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The page of a tab screen on the given tab, brought to the front. */
    public static LSFragment tab(LSUIActivity host, int index) {
        LSFragment screen = shown(host);
        ((ViewPager) screen.getView().findViewById(R.id.tab_pager)).setCurrentItem(index);
        // Running the looper lets the pager create the page fragment before the search below.
        idle();
        for (Object f : screen.getChildFragmentManager().getFragments()) {
            if (((LSFragment) f).getTabIndex() == index) return (LSFragment) f;
        }
        throw new AssertionError("no page " + index);
    }

    /** Taps the row of a list page that shows the text, once the page has its rows. */
    public static void tapRow(LSFragment page, String text) throws Exception {
        final ExpandableListView view = (ExpandableListView) page.getView().findViewById(R.id.listView);
        // At least one group must be loaded; if it never is, the loop finds nothing and throws.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                if (shows(row, text)) {
                    ((ExpandableListView.OnChildClickListener) page).onChildClick(view, row, g, c, c);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * True if this view or any view under it is a TextView showing exactly the text.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps a choice cell of a form and returns the picker screen it opens. */
    public static LSUIActivity picker(LSUIActivity formHost, View cell) {
        cell.performClick();
        idle();
        return next(formHost);
    }

    /** Hands what a screen answered back to the screen that opened it, as the system does. */
    public static void answer(LSUIActivity opener, LSUIActivity opened) {
        // With a recorded starter the result goes to that fragment and request code; otherwise
        // Robolectric matches by the intent.
        Object starter = starters.get(opened);
        if (starter == null) {
            shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        } else {
            shadowOf(opener).internalCallDispatchActivityResult((String) ReflectionHelpers.getField(starter, "target"),
                    ((Integer) ReflectionHelpers.getField(starter, "requestCode")).intValue(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        }
        idle();
    }

    /** Picks the row in the picker that the cell opens (on the given tab of a tab picker). */
    public static void pick(LSUIActivity formHost, View cell, int tab, String text) throws Exception {
        LSUIActivity picker = picker(formHost, cell);
        // Tab pickers list rows on a page, so the page is brought to the front first.
        tapRow(shown(picker) instanceof LSTabFragment ? tab(picker, tab) : shown(picker), text);
        answer(formHost, picker);
    }

    /** Picks accounts with their amounts on the account picker's 多账户 tab. */
    public static void pickAccounts(LSUIActivity formHost, View cell, String... namesAndAmounts) throws Exception {
        LSUIActivity picker = picker(formHost, cell);
        LSFragment page = tab(picker, 1);
        // Arguments come in pairs of name and amount; an odd count fails at the missing amount.
        for (int i = 0; i < namesAndAmounts.length; i += 2) {
            tapRow(page, namesAndAmounts[i]);
            LSUIActivity amount = next(picker);
            type(amount, R.id.lsedit_account_price, namesAndAmounts[i + 1]);
            save(amount);
            answer(picker, amount);
        }
        // OK closes the picker with all the amounts entered.
        menu(picker, R.id.action_ok);
        answer(formHost, picker);
    }

    /**
     * A list screen whose editor, opened by its add item, saved and closed: the list screen's
     * fragment, which started the editor, gets its answer, and the list shows again.
     */
    public static void returnTo(ActivityController<? extends LSUIActivity> list, LSUIActivity editor) {
        // Pausing first follows the system order: the result arrives while the list is paused, and
        // the list then resumes. The request code is always 0 here.
        list.pause();
        shown(list.get()).onActivityResult(0, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.resume();
        idle();
    }

    public static void search(LSUIActivity list, String text) throws Exception {
        ((LSClearEditText) list.findViewById(R.id.tvSearch)).setText(text);
        Thread.sleep(50);
        idle();
    }
}
