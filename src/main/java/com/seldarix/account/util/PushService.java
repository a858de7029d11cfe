/*
 * Empty subclass of the push library's JCommonService; its public no-argument constructor lets
 * Android create the service.
 */
package com.seldarix.account.util;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService() { }
}
