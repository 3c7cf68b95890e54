// Stand-in for B4A's runtime class BA: a module's subs, raised by event name.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public final BA processBA;
	public Service service;
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();

	public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		processBA = sharedProcessBA;
	}
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1), m);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/**
	 * Ignores allowDuringPause and throwErrorIfMissingSub, so a missing sub always gives null
	 * here, whereas B4A raises an error when that flag is set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		if (m == null)
			return null;
		try {
			return m.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void setActivityPaused(boolean value) {
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return String.valueOf(o);
	}
}
