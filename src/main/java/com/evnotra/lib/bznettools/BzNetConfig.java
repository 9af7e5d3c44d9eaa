/*
 * A single global switch that turns NetUtils log output on or off.
 */
package com.evnotra.lib.bznettools;

public class BzNetConfig {
    public static boolean debugEnabled = true;
}
