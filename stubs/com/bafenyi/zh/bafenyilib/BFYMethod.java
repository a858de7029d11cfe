package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.util.Enum;

/**
 * Stand-in for the bafenyi SDK's BFYMethod, which no registry serves: openUrl opens the page of
 * the given document with an ACTION_VIEW intent. The SDK's document server can't be had, so the
 * address is a placeholder whose path names the document.
 */
public class BFYMethod {

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/" + urlType.name())));
    }
}
