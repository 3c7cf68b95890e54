/*
 * Empty Activity subclass that adds nothing to Android's default Activity.
 */
package com.mirelix.bustrack.parent;

import android.app.Activity;

public class mapactivity extends Activity {
}
