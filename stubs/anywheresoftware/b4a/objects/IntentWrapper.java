// Stand-in for B4A's IntentWrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	private final Intent intent;

	public IntentWrapper(Intent intent) {
		this.intent = intent;
	}
	/**
	 * Gives null when no Intent is held, unlike B4A, which throws.
	 */
	public Intent getObject() {
		return intent;
	}
}
