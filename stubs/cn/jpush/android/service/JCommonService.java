package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the push SDK's common service base, whose SDK and server can't be had here: a
 * plain Service that can be started and bound and does no push work.
 */
public abstract class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
