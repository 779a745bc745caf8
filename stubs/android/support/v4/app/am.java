/*
 * Stand-in for android.support.v4.app.am, the shrunk and renamed notification builder of the
 * support library that LockerService calls; no served library holds it. It hands on to
 * android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class am {
	private final Notification.Builder builder;

	public am(Context context) {
		builder = new Notification.Builder(context);
	}

	public am a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public am b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public am a(boolean ongoing) {
		builder.setOngoing(ongoing);
		return this;
	}

	public am b(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public am a(PendingIntent contentIntent) {
		builder.setContentIntent(contentIntent);
		return this;
	}

	public am a(int smallIcon) {
		builder.setSmallIcon(smallIcon);
		return this;
	}

	public am b(int priority) {
		builder.setPriority(priority);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
