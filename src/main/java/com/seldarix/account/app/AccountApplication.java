/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it and its isApplyInitPermission flag; getInstance is null before that.
 */
package com.seldarix.account.app;

import android.app.Application;

public class AccountApplication extends Application {

    private static AccountApplication instance;

    /**
     * When set, the first privacy notice also shows its three permission tips.
     */
    public boolean isApplyInitPermission;

    public static AccountApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
