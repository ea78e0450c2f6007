package com.elrodor.batterydoctor4android;

import android.app.Activity;

/** One of the app's other screens, not held here: the Task Killer only starts it. */
public class BT_Charge extends Activity {
}
