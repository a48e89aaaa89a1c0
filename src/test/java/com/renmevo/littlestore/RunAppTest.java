/*
 * Drives the app under Robolectric from the launcher activity into the main screen, asserting
 * along the way and saving a screenshot and view-tree dump at each stop. Every UI change is
 * followed by idling the main looper, so posted work finishes before drawing.
 */
package com.renmevo.littlestore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * "Run the app": mvn -B test -Dtest=RunAppTest
 * Starts the LAUNCHER activity (the guide), prints its view tree and writes
 * target/screenshots/run-1-guide.png; swipes to the last guide page (run-2-guide-last.png), taps its
 * enter button, starts the main activity it leads to, prints its view tree and writes
 * target/screenshots/run-3-main.png, then shows its 股本 page (run-4-main-capital.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunAppTest {

    @Test
    public void run() throws Exception {
        // Resolving the LAUNCHER intent through the package manager finds the entry activity from
        // the manifest instead of naming its class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no LAUNCHER activity in the manifest", info);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the window has a laid-out decor view.
        Activity guide = Robolectric.buildActivity(activityClass(info.activityInfo.name), launcher).setup().get();
        // Runs tasks posted to the main looper, such as pending layout or pager work, before the
        // tree is dumped.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== launched " + guide.getClass().getName());
        dump(guide.getWindow().getDecorView(), "");
        System.out.println("screenshot: " + save(guide.getWindow().getDecorView(), "run-1-guide.png"));

        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        // The jump with smoothScroll false lands at once; idling lets the pager lay out that page
        // before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screenshot: " + save(guide.getWindow().getDecorView(), "run-2-guide-last.png"));
        guide.findViewById(R.id.guide_enter_button).performClick();
        // Robolectric records started intents instead of launching them, so the next activity is
        // built by hand from this intent.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull("the guide's enter button did not start an activity", next);

        Activity main = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== started " + main.getClass().getName());
        dump(main.getWindow().getDecorView(), "");
        System.out.println("screenshot: " + save(main.getWindow().getDecorView(), "run-3-main.png"));
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screenshot: " + save(main.getWindow().getDecorView(), "run-4-main-capital.png"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static File save(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size; at xhdpi, 2 pixels per dp, the configured 360
        // × 640 dp screen is 720 × 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        // try-with-resources closes the stream even when compress throws; PNG is lossless, so the
        // quality 100 has no effect.
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private static void dump(View v, String indent) {
        // Only TextView and its subclasses, such as buttons, get their text printed in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceName(v.getId());
            } catch (RuntimeException e) {
                // getResourceName throws for ids not found in the resources, so the raw id is
                // printed as eight hex digits instead.
                id = String.format(" @0x%08x", v.getId());
            }
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
