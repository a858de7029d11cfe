/*
 * A ProgressDialog whose message is fixed at construction; callers show and dismiss it themselves.
 */
package com.seldarix.account.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载等待弹窗：显示转圈和提示文字。
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
