package com.bafenyi.zh.bafenyilib.config;

/**
 * Stand-in for the bafenyi SDK's BFYConfig, which no registry serves. The SDK fills its settings
 * from its server, which can't be had here, so it holds no ad server and no parameters: each
 * parameter answers its default.
 */
public class BFYConfig {

    public static String getAdServer() {
        return "";
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }
}
