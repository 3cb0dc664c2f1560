/*
 * Launches the main activity with a fixed battery state and checks its pieces end to end. It
 * covers the pager's pages and grid selection, the gauge's final level and drawing, the clean
 * button's ripples and tap, the title's text fitting and font rules, and a grid that expands to
 * all rows inside a scroll view. Each test starts from an activity built by start and drives time
 * by idling the main looper.
 */
package com.peltedex.clean.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.peltedex.clean.R;
import com.peltedex.clean.view.MyGridView;
import com.peltedex.clean.widget.BSView;
import com.peltedex.clean.widget.CWButton;
import com.peltedex.clean.widget.FTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the activity the manifest names, as `mvn test -Dtest=MainActivityTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public Context context = RuntimeEnvironment.getApplication();
    public MainActivity activity;

    @Before
    public void start() {
        // Sticky, so BatteryFragment's registerReceiver call with a null receiver reads level 60
        // of 100, i.e. 60%.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher entry is this activity before building the
        // activity from that intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the fragments' views
        // exist.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPagesAndGridPicksOne() {
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Battery", activity.adapter.getPageTitle(0));
        assertEquals("Clean", activity.adapter.getPageTitle(1));
        GridView grid = activity.findViewById(R.id.grid);
        // Clicks the second title, position 1, which the grid listener turns into pager item 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, activity.pager.getCurrentItem());

        CleanFragment fresh = new CleanFragment();
        // Replaces the pages with one new fragment; idling lets the fragment transaction commit,
        // so the fragment is added.
        activity.adapter.refreshData(new ArrayList<>(Arrays.asList("Only")),
                new ArrayList<Fragment>(Arrays.asList(fresh)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fresh.isAdded());
        // A null title list with no fragments leaves the single page from the previous call, as
        // the next two asserts expect.
        activity.adapter.refreshData(null, new ArrayList<Fragment>());
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Only", activity.adapter.getPageTitle(0));
    }

    @Test
    public void gaugeRisesToBatteryLevel() {
        BSView gauge = ((BatteryFragment) activity.adapter.getItem(0)).gauge;
        // Advances the looper clock four seconds so the level animation reaches 60 before percent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(60, gauge.percent);
        int height = gauge.viewHeight;
        // The water level counts down from the bottom over the height minus 19dp; e.g. with height
        // 300 and 19px for 19dp, 300 - 281*60/100 = 300 - 168 = 132.
        assertEquals(height - (height - ConvertUtils.dp2px(19)) * 60 / 100, gauge.waterLevel);
        Bitmap shown = Bitmap.createBitmap(gauge.getWidth(), height, Bitmap.Config.ARGB_8888);
        // Draws once at the final level; reset must then stop both animators.
        gauge.draw(new Canvas(shown));
        gauge.reset();
        assertFalse(gauge.waveAnimator.isRunning());
        assertFalse(gauge.levelAnimator.isRunning());

        // A gauge built in code, not inflated, must also start and reset without throwing.
        BSView built = new BSView(activity);
        built.startAnimation(50, true, null);
        built.reset();
    }

    @Test
    public void buttonRipplesUntilTapped() throws Exception {
        CWButton button = ((CleanFragment) activity.adapter.getItem(1)).button;
        assertEquals(1, button.ripples.size());
        // Waits one ripple interval both in real time and on the looper clock, after which a
        // second ripple is expected.
        Thread.sleep(button.rippleInterval);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(button.rippleInterval));
        assertEquals(2, button.ripples.size());

        final boolean[] tapped = {false};
        button.setUserClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = true;
            }
        });
        // A tap is expected to call the user listener, stop the ripples and clear them.
        button.performClick();
        assertTrue(tapped[0]);
        assertFalse(button.running);
        assertTrue(button.ripples.isEmpty());

        // A maxRadius set before layout is expected to survive the layout of a 300-pixel square.
        button.maxRadius = 80;
        button.layout(0, 0, 300, 300);
        assertEquals(80, button.maxRadius, 0);

        // A button made in code must start, draw into a 10-pixel bitmap and stop on a click.
        CWButton built = new CWButton(activity);
        built.startRipples();
        built.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        built.performClick();
        assertFalse(built.running);
    }

    @Test
    public void titleFitsAndTakesItsFont() {
        FTextView title = activity.findViewById(R.id.title);
        assertEquals(title.largeTextSize, title.getTextSize(), 0);
        // One W per pixel of width is far wider than the view, so the text must fall back to the
        // small size.
        char[] wide = new char[title.getWidth()];
        Arrays.fill(wide, 'W');
        title.setText(new String(wide));
        assertEquals(title.smallTextSize, title.getTextSize(), 0);

        // Font type starts at 1. With custom_font false, setFontType(0) is ignored until forceFont
        // is set, and 7, outside the range, leaves it at 0.
        assertEquals(1, title.getFontType());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("custom_font", false).commit();
        title.setFontType(0);
        assertEquals(1, title.getFontType());
        title.forceFont = true;
        title.setFontType(0);
        assertEquals(0, title.getFontType());
        title.setFontType(7);
        assertEquals(0, title.getFontType());
    }

    @Test
    public void gridInScrollingParentLaysOutEveryRow() {
        // Twelve items in two columns make six rows, which together are taller than the 300-pixel
        // scroll viewport.
        String[] items = new String[12];
        Arrays.fill(items, "item");
        MyGridView grid = new MyGridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(grid);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 400, 300);
        // Every child is laid out and the measured height equals six rows, so the grid expands
        // instead of scrolling.
        assertEquals(12, grid.getChildCount());
        assertEquals(6 * grid.getChildAt(0).getHeight(), grid.getMeasuredHeight());
    }
}
