/*
 * Robolectric tests of the consent flow, started through the real launcher activity: the first
 * notice and its optional tips, the agree and refuse paths into the permission dialog or the
 * second notice, the document links with their double-tap guard, and NotifyUtil.checkPermission.
 * Dialog views are looked up by id in the activity, so the notices must sit in its view tree.
 * Robolectric builds a new Application for each test, so a flag or grant set in one test does not
 * carry into the next.
 */
package com.seldarix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.seldarix.account.app.AccountApplication;
import com.seldarix.account.ui.avtivity.SplashActivity;
import com.seldarix.account.util.DialogClickInterface;
import com.seldarix.account.util.NotifyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * JUnit makes a new instance per test, so this is the Application of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as Android does: the manifest's launcher activity. */
    private Activity launch() throws Exception {
        // The launch intent resolves the manifest's MAIN/LAUNCHER activity; with none it is null
        // and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the activity visible, so the notice from
        // onCreate is on screen before a test looks.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view that is missing, or hidden itself or through a parent, counts as not shown, so a
        // removed dialog and a hidden one read alike.
        return view != null && view.isShown();
    }

    private static String content(Activity activity) {
        // Throws when no notice is open, so tests call it only while one is shown.
        return ((TextView) activity.findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void startShowsFirstNotice() throws Exception {
        Activity activity = launch();
        // Prints the notice text to the test output for inspection; it asserts nothing.
        System.out.println(content(activity));
        assertTrue(activity instanceof SplashActivity);
        assertTrue(content(activity).startsWith("感谢您使用记账本!"));
        // With isApplyInitPermission left false the tips stay hidden.
        assertFalse(shown(activity, R.id.tv_tips_1));
    }

    @Test
    public void tipsShowOnlyWithTheFlagSet() throws Exception {
        // Set before launch, because the notice, and with it the tips, is built in
        // SplashActivity.onCreate.
        AccountApplication.getInstance().isApplyInitPermission = true;
        Activity activity = launch();
        assertTrue(shown(activity, R.id.tv_tips_1) && shown(activity, R.id.tv_tips_2) && shown(activity, R.id.tv_tips_3));
    }

    @Test
    public void agreeClosesNoticeAndAsksPermissionsThroughThePermissionDialog() throws Exception {
        Activity activity = launch();
        // Robolectric grants no permissions by default, so agreeing must lead to the permission
        // dialog here.
        activity.findViewById(R.id.tvKnow).performClick();
        assertFalse(shown(activity, R.id.tvContent));
        assertTrue(shown(activity, R.id.btn_know));

        activity.findViewById(R.id.btn_know).performClick();
        assertFalse(shown(activity, R.id.btn_know));
        // Records the last requestPermissions call; only its first entry is checked, matching the
        // order of SplashActivity's perms.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void notNowClosesThePermissionDialog() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.tvKnow).performClick();
        activity.findViewById(R.id.btn_not_now).performClick();
        assertFalse(shown(activity, R.id.btn_know));
        // Null proves that declining made no permission request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void agreeWithPermissionsGrantedShowsNoPermissionDialog() throws Exception {
        // Granted before launch, so checkPermission is true when agree is tapped and no dialog
        // follows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = launch();
        activity.findViewById(R.id.tvKnow).performClick();
        assertFalse(shown(activity, R.id.btn_know));
    }

    @Test
    public void refuseOpensSecondNoticeWhoseAgreeGoesOn() throws Exception {
        Activity activity = launch();
        // The second notice reuses the ids tvContent, tvKnow and tvRefuse, which is why the same
        // lookups find it.
        activity.findViewById(R.id.tvRefuse).performClick();
        assertTrue(content(activity).startsWith("需同意《用户协议》和《隐私政策》"));

        // Agreeing on the second notice takes the same path as on the first.
        activity.findViewById(R.id.tvKnow).performClick();
        assertFalse(shown(activity, R.id.tvContent));
        assertTrue(shown(activity, R.id.btn_know));
    }

    @Test
    public void refuseTwiceClosesSecondNoticeAndFinishes() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.tvRefuse).performClick();
        // The second tap hits the second notice's refuse, which closes it and calls finish().
        activity.findViewById(R.id.tvRefuse).performClick();
        assertFalse(shown(activity, R.id.tvContent));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondNoticeStaysOpenOnRefuseUntilClosed() throws Exception {
        Activity activity = launch();
        List<String> calls = new ArrayList<>();
        // Agreeing first removes the launch notice, so the id lookups below reach only the notice
        // opened here.
        activity.findViewById(R.id.tvKnow).performClick();
        NotifyUtil.showNoticeDialog2(activity, new DialogClickInterface() {
            @Override
            public void onKnow() {
                calls.add("know");
            }

            @Override
            public void onRefused() {
                calls.add("refused");
            }
        });
        activity.findViewById(R.id.tvRefuse).performClick();
        // Only the refusal is recorded, and the next check shows the dialog did not close itself.
        assertEquals(List.of("refused"), calls);
        assertTrue(shown(activity, R.id.tvContent));

        // A static call closes it, so NotifyUtil keeps the open second notice in shared state.
        NotifyUtil.closeNoticeTwoDialog();
        assertFalse(shown(activity, R.id.tvContent));
    }

    @Test
    public void linksOpenTheirDocumentAndIgnoreAQuickSecondTap() throws Exception {
        Activity activity = launch();
        TextView tvContent = activity.findViewById(R.id.tvContent);
        Spanned text = (Spanned) tvContent.getText();
        // The spans come in text order: the user agreement first, then the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        links[0].onClick(tvContent);
        // getNextStartedActivity hands each started intent out once, so every check sees only what
        // the last tap started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data ends in the Enum.UrlType name that BFYMethod.openUrl puts on the address.
        assertTrue(opened.getDataString().endsWith("UrlTypeUserAgreement"));
        // A tap on the other link right after the first still opens, so the guard does not block
        // across the two links.
        links[1].onClick(tvContent);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("UrlTypePrivacy"));

        links[1].onClick(tvContent);
        // An immediate repeat on the same link starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A real sleep, not looper time, because the guard measures wall-clock time; after 500 ms
        // the tap counts again.
        Thread.sleep(500);
        links[1].onClick(tvContent);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("UrlTypePrivacy"));
    }

    @Test
    public void checkPermissionNeedsEveryPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // One of two permissions granted is not enough: every entry must be granted.
        assertFalse(NotifyUtil.checkPermission(app, perms));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(NotifyUtil.checkPermission(app, perms));
    }
}
