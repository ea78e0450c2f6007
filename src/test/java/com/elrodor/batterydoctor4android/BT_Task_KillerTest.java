/*
 * Checks the Task Killer screen under Robolectric. Before each test, Device installs three running
 * apps with their packages and sizes. open() builds and shows the activity, runs the main looper
 * until the loading dialog closes, and lays the list out. The tests then click views and compare
 * rows read back as text, the activities started, the killed package and the latest toast. The
 * last test checks the byte formatter directly.
 */
package com.elrodor.batterydoctor4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodor.batterydoctor4android.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BT_Task_KillerTest {

	private BT_Task_Killer screen;
	private ListView list;

	@Before
	public void runApps() throws Exception {
		// Mail's process name differs from its package, so its row shows the process name, no
		// update time and the default icon. Sizes are code plus data, in units of 1024 labelled KB
		// or MB: 204800 + 102400 = 307200 bytes reads 300 KB, and 41943040 + 8388608 reads 48 MB.
		Device.run(Arrays.asList(
				"com.example.mail:sync;Mail;2023-12-24 08:05;204800;102400;200000",
				"com.elrodor.batterydoctor4android;BatteryDoctor;2024-03-01 09:15;2300000;450000;0",
				"com.example.maps;Maps;2024-02-11 09:40;41943040;8388608;1500000"));
	}

	private void open() throws InterruptedException {
		screen = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
		list = Device.waitForList(screen);
	}

	@Test
	public void opening_lists_every_running_app_but_this_one_all_ticked() throws Exception {
		open();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait", shadowOf(loading).getTitle());
		assertEquals("Retrieving data", shadowOf(loading).getMessage());
		assertEquals("Running 3", ((TextView) screen.findViewById(R.id.txtrunning)).getText().toString());
		// Three processes run but only two rows show, because the app's own package is left out of
		// the list.
		assertEquals(2, list.getChildCount());
		assertEquals("com.example.mail:sync |  | 300 KB | ticked", Device.row(list.getChildAt(0)));
		assertEquals("Maps | 11/02/2024 09:40 | 48 MB | ticked", Device.row(list.getChildAt(1)));
		ImageView noIcon = (ImageView) list.getChildAt(0).findViewById(R.id.row_imgIcon);
		assertEquals(R.drawable.android_icon, shadowOf(noIcon.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txtKill_Selected).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txtSelect_All).getVisibility());
		assertTrue(Device.ticked(screen.getWindow().getDecorView(), R.id.imgselectAll));
	}

	@Test
	public void tapping_a_row_turns_its_tick_off_then_on() throws Exception {
		open();
		View row = list.getChildAt(1);
		// Each click on the row's item layout flips its tick. Building row 1 afresh from the
		// adapter shows that the tick state outlives the view.
		row.findViewById(R.id.llitem_task).performClick();
		assertFalse(Device.ticked(row, R.id.imgIcon_checkbox));
		assertFalse(Device.ticked(list.getAdapter().getView(1, null, list), R.id.imgIcon_checkbox));
		row.findViewById(R.id.llitem_task).performClick();
		assertTrue(Device.ticked(row, R.id.imgIcon_checkbox));
		assertTrue(Device.ticked(list.getAdapter().getView(1, null, list), R.id.imgIcon_checkbox));
	}

	@Test
	public void select_all_unticks_every_row_then_ticks_them_again() throws Exception {
		open();
		// Every row starts ticked, so the first click unticks all of them and the second ticks
		// them all again.
		for (boolean ticked : new boolean[] { false, true }) {
			screen.findViewById(R.id.imgselectAll).performClick();
			Device.waitForList(screen);
			assertEquals(ticked, Device.ticked(screen.getWindow().getDecorView(), R.id.imgselectAll));
			for (int i = 0; i < list.getChildCount(); i++)
				assertEquals(ticked, Device.ticked(list.getChildAt(i), R.id.imgIcon_checkbox));
		}
	}

	@Test
	public void kill_selected_kills_the_ticked_packages_reads_the_list_again_and_tells_the_cache_freed() throws Exception {
		open();
		// Unticks Maps, which leaves only mail ticked for killing.
		list.getChildAt(1).findViewById(R.id.llitem_task).performClick();
		ListAdapter before = list.getAdapter();
		screen.findViewById(R.id.txtKill_Selected).performClick();
		Device.waitForList(screen);
		ActivityManager activityManager = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		// The kill goes to the package com.example.mail, not to the process name ending in :sync.
		assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
		assertNotSame(before, list.getAdapter());
		assertEquals("Maps | 11/02/2024 09:40 | 48 MB | ticked", Device.row(list.getChildAt(1)));
		// 1.7 MB is 200000 + 1500000 = 1700000 cache bytes, the caches of both listed apps,
		// counted in units of 1000.
		assertEquals("1.7 MB Cache released", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void each_tab_opens_its_screen_and_closes_this_one() throws Exception {
		// Tab i must open screens[i]. open() runs again each round because every click finishes
		// the screen.
		int[] tabs = { R.id.llBattery, R.id.llbatttery_Details, R.id.llCharge, R.id.llMode };
		Class<?>[] screens = { MainActivity.class, BT_Details.class, BT_Charge.class, BT_Mode_Setting_List.class };
		for (int i = 0; i < tabs.length; i++) {
			open();
			screen.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	/** An interstitial that has loaded, and that the user closes as soon as it shows. */
	@Implements(InterstitialAd.class)
	public static class LoadedAd {
		private AdListener adListener;

		@Implementation
		protected void setAdListener(AdListener adListener) {
			this.adListener = adListener;
		}

		@Implementation
		protected boolean isLoaded() {
			return true;
		}

		@Implementation
		protected void show() {
			adListener.onAdClosed();
		}
	}

	@Test
	@Config(shadows = LoadedAd.class)
	public void a_tab_tapped_with_an_ad_loaded_opens_its_screen_when_the_ad_closes() throws Exception {
		open();
		screen.findViewById(R.id.llCharge).performClick();
		assertEquals(BT_Charge.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void back_dismisses_the_loading_dialog_and_closes_the_screen() {
		// Back is pressed without waiting for the load, so the loading dialog can still be up for
		// back to hide.
		screen = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
		screen.onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void byte_counts_read_in_units_of_1000_or_1024_with_bytes_below_one_unit() {
		assertEquals("999 B", ConstantData.humanReadableByteCount(999, true));
		assertEquals("1023 B", ConstantData.humanReadableByteCount(1023, false));
		assertEquals("1.0 kB", ConstantData.humanReadableByteCount(1000, true));
		assertEquals("1.0 KiB", ConstantData.humanReadableByteCount(1024, false));
		assertEquals("1.5 MB", ConstantData.humanReadableByteCount(1500000, true));
		// For 1572864 bytes in units of 1024, exp = floor(log 1572864 / log 1024) = 2, so the
		// prefix is M plus i, and 1572864 / 1048576 gives 1.5 MiB.
		assertEquals("1.5 MiB", ConstantData.humanReadableByteCount(1572864, false));
	}
}
