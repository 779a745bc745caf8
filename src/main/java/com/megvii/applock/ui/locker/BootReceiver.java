/*
 * A broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.megvii.applock.ui.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
