// Stand-in for B4A's ServiceHelper: no starter service runs first here, so create and start run at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}
	public static void init() {
	}
	public static class StarterHelper {
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			// Ignores foreground, unlike B4A, which uses startForegroundService on Android 8 and
			// later when it is true.
			context.startService(intent);
		}
		public static boolean startFromServiceCreate(BA ba, boolean foreground) {
			return true;
		}
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			r.run();
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			return new IntentWrapper(intent);
		}
	}
}
