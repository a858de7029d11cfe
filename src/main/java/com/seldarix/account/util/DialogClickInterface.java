/*
 * Callback a dialog calls with the user's choice: onKnow to agree, onRefused to decline.
 */
package com.seldarix.account.util;

public interface DialogClickInterface {

    void onKnow();

    void onRefused();
}
