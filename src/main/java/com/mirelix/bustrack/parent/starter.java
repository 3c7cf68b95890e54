/*
 * Bare Service that refuses binding by returning null from onBind.
 */
package com.mirelix.bustrack.parent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class starter extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
