/*
 * Shows a short toast with the given text from any Context.
 */
package com.seldarix.account.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
