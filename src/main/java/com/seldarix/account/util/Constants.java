/*
 * Static state shared across classes; it lives for the process, so tests reset it.
 */
package com.seldarix.account.util;

public class Constants {

    /**
     * The reward ad's time-out toggle, read and set by calculator.DialogUtil.
     */
    public static int mAdError = 0;
}
