/*
 * Launch screen that runs the consent flow from onCreate. NotifyUtil shows the privacy notice;
 * agreeing checks both permissions and shows a permission dialog only if one is missing, whose
 * agree button requests them with request code 1. Refusing ends in closing the second notice and
 * finishing.
 */
package com.seldarix.account.ui.avtivity;

import android.Manifest;
import android.os.Bundle;

import com.seldarix.account.util.DialogClickInterface;
import com.seldarix.account.util.NotifyUtil;

/**
 * 闪屏页：先显示隐私弹窗，同意后再申请权限。
 */
public class SplashActivity extends BaseActivity {

    private final String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyUtil.showNoticeDialog(this, new DialogClickInterface() {
            @Override
            public void onKnow() {
                // checkPermission needs every entry of perms, so one missing permission is enough
                // to show the dialog; with both held nothing more happens.
                if (!NotifyUtil.checkPermission(SplashActivity.this, perms)) showPermissionDialog();
            }

            @Override
            public void onRefused() {
                // The second notice stays open on refuse until it is closed, so it is closed here
                // before the activity finishes.
                NotifyUtil.closeNoticeTwoDialog();
                finish();
            }
        });
    }

    private void showPermissionDialog() {
        NotifyUtil.setSplashPermission(this, new DialogClickInterface() {
            @Override
            public void onKnow() {
                NotifyUtil.closeNoticeDialog();
                requestPermissions(perms, 1);
            }

            @Override
            public void onRefused() {
                // Declining only closes the dialog: no permission is requested and the activity
                // stays open.
                NotifyUtil.closeNoticeDialog();
            }
        });
    }
}
