package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's message receiver base, whose SDK and server can't be had here: a
 * plain BroadcastReceiver that takes the push broadcast and does nothing with it.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Drops every broadcast here; JPush's receiver dispatches them to its callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
