// Stand-in for B4A's Notification object, on Android's NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private final Context c = BA.applicationContext;
	private Notification.Builder builder;

	public void Initialize() {
		builder = new Notification.Builder(c, "default");
	}
	public void setIcon(String name) {
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		// Takes the activity only as a Class; B4A also accepts a module name String, which throws
		// ClassCastException here.
		builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(c, 0,
				new Intent(c, (Class<?>) activity), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}
	public void Notify(int id) {
		NotificationManager nm = c.getSystemService(NotificationManager.class);
		nm.createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		nm.notify(id, builder.build());
	}
}
