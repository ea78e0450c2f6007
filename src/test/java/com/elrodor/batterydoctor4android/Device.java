package com.elrodor.batterydoctor4android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The device's part under Robolectric: its running apps with their packages and sizes, and the main looper while the Task Killer reads them. */
class Device {

	/** Each app as a line of stubs/running-apps.txt: process name;app label;yyyy-MM-dd HH:mm;code;data;cache bytes. */
	static void run(List<String> apps) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		for (String app : apps) {
			// Each line needs all six fields, and a label must not hold ';'.
			String[] field = app.split(";");
			// The package is the part before ':', so "com.example.mail:sync" gives
			// "com.example.mail".
			String process = field[0], packageName = process.split(":")[0];
			PackageInfo info = packageManager.getInternalMutablePackageInfo(packageName);
			// A package Robolectric already knows, such as this app's own, is reused and its
			// fields overwritten.
			if (info == null) {
				info = new PackageInfo();
				info.packageName = packageName;
				info.applicationInfo = new ApplicationInfo();
				info.applicationInfo.packageName = packageName;
				packageManager.installPackage(info);
				info = packageManager.getInternalMutablePackageInfo(packageName);
			}
			info.applicationInfo.nonLocalizedLabel = field[1];
			// Parsed in the JVM's default time zone, so the screen shows the same wall-clock time.
			info.lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(field[2]).getTime();
			PackageStats stats = new PackageStats(process);
			stats.codeSize = Long.parseLong(field[3]);
			stats.dataSize = Long.parseLong(field[4]);
			stats.cacheSize = Long.parseLong(field[5]);
			if (process.equals(packageName)) {
				packageManager.addPackage(info, stats);
			} else {
				// the app asks for the size by process name: the stats stay behind when that name is removed
				PackageInfo named = new PackageInfo();
				named.packageName = process;
				packageManager.addPackage(named, stats);
				packageManager.removePackage(process);
			}
			// Pids go up from 1000 in list order: 1000, 1001, 1002.
			processes.add(new RunningAppProcessInfo(process, 1000 + processes.size(), null));
		}
		// This replaces any process list set earlier.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
	}

	/** Runs the main looper until the loading dialog is gone, then lays the list out so that it has its rows. */
	static ListView waitForList(Activity activity) throws InterruptedException {
		// The Task Killer reads off the main thread, so the looper is idled and the test sleeps
		// until the dialog closes or 10 s pass.
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowDialog.getLatestDialog().isShowing()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("the running apps were not read in 10 s");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		ListView list = (ListView) activity.findViewById(R.id.lstdata);
		// A ListView makes its child rows only on layout; 4000 px is tall enough for every row to
		// be a child.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/** A row as the screen shows it: name | update time | size | ticked or not. */
	static String row(View row) {
		return text(row, R.id.row_txtAppName) + " | " + text(row, R.id.row_txtupdateTime) + " | "
				+ text(row, R.id.row_txtCodeSize) + " | " + (ticked(row, R.id.imgIcon_checkbox) ? "ticked" : "not ticked");
	}

	static boolean ticked(View view, int imageId) {
		ImageView image = (ImageView) view.findViewById(imageId);
		// Only a drawable made from tick_on counts as ticked; any other image reads as not ticked.
		return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.tick_on;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
