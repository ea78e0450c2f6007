package com.elrodor.batterydoctor4android;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (see README): the device runs the apps in stubs/running-apps.txt, Android starts the
 * launcher activity BT_Task_Killer, and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start_Task_Killer {

	@Test
	public void start() throws Exception {
		List<String> apps = new ArrayList<String>();
		// The path is relative to the working directory; blank lines are skipped and the others
		// trimmed.
		for (String line : Files.readAllLines(Paths.get("stubs/running-apps.txt")))
			if (!line.trim().isEmpty())
				apps.add(line.trim());
		Device.run(apps);
		BT_Task_Killer screen = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
		ListView list = Device.waitForList(screen);
		// Prints the running count, then one line per row the list laid out.
		System.out.println(((TextView) screen.findViewById(R.id.txtrunning)).getText());
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println(Device.row(list.getChildAt(i)));
	}
}
