/*
 * Checks that the manifest routes the push SDK's message broadcast to PushMessageReceiver and its
 * service action to PushService, then that the service can be created and bound.
 */
package com.seldarix.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.seldarix.account.util.PushMessageReceiver;
import com.seldarix.account.util.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushIntentsReachReceiverAndService() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Intent categories must all appear in a receiver's filter, so this match shows the filter
        // lists the package name as a category.
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // Takes the first match; the test fails if no receiver is found.
        assertEquals(PushMessageReceiver.class.getName(), pm.queryBroadcastReceivers(push, 0).get(0).activityInfo.name);

        Intent service = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        assertEquals(PushService.class.getName(), pm.resolveService(service, 0).serviceInfo.name);
        // Runs onCreate and onBind; the test passes as long as neither throws.
        Robolectric.buildService(PushService.class, service).create().bind();
    }
}
