// Stand-in for B4A's keywords class Common: logging and CallSubDelayed.
package anywheresoftware.b4a.keywords;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Common {
	public static float Density;

	public static void LogImpl(String id, String text, int color) {
		BA.LogInfo(text);
	}
	/**
	 * Unlike B4A, never starts a target service; only posts the call.
	 */
	public static void CallSubDelayed(BA ba, Object module, String sub, Object... args) {
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				for (Method m : ((Class<?>) module).getMethods())
					if (m.getName().equals("_" + sub.toLowerCase()))
						m.invoke(null, args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
