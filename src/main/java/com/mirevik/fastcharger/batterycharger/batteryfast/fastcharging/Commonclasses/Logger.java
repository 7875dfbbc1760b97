/*
 * Logging hook whose log method ignores every message.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

public class Logger {

    public static void log(String msg) {
    }
}
