// Stand-in for B4A's FirebaseNotifications library: Firebase can't be had, so the service's start intent is the push.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.HashSet;

public class FirebaseNotificationsService {
	public static class FirebaseMessageWrapper {
		private BA ba;
		private String prefix;
		private final HashSet<String> topics = new HashSet<String>();

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			prefix = eventName.toLowerCase();
		}
		/**
		 * Only adds the topic to a local set, whereas the real library subscribes the device with
		 * Firebase.
		 */
		public void SubscribeToTopic(String topic) {
			topics.add(topic);
		}
		public void HandleIntent(Intent intent) {
			if (intent == null)
				return;
			String token = intent.getStringExtra("token");
			if (token != null) {
				ba.raiseEvent(null, prefix + "_tokenrefresh", token);
				return;
			}
			Map data = new Map();
			data.Initialize();
			Bundle extras = intent.getExtras();
			if (extras != null)
				for (String key : extras.keySet())
					if (extras.get(key) instanceof String)
						data.Put(key, extras.get(key));
			ba.raiseEvent(null, prefix + "_messagearrived", new RemoteMessageWrapper(data));
		}
	}
	public static class RemoteMessageWrapper {
		private final Map data;

		public RemoteMessageWrapper(Map data) {
			this.data = data;
		}
		public Map GetData() {
			return data;
		}
	}
}
