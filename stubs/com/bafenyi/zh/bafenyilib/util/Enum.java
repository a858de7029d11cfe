package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the bafenyi SDK's Enum holder, which no registry serves: the document types that
 * BFYMethod.openUrl opens.
 */
public class Enum {

    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy
    }
}
