// Stand-in for the 7moor customer-service SDK's application class: only its "SDK initialised" flag.
package com.m7.imkfsdk;

public class MobileApplication {
    public static boolean isKFSDK = false;
}
