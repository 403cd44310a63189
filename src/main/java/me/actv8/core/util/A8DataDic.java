package me.actv8.core.util;

/**
 * The SDK's settings: debug output (off unless the host turns it on), and what the app load answer gives
 */
public class A8DataDic {
    public static boolean isDebugActive = false;

    /** how long (ms) a beacon seen is not caught again */
    public static int triggerTTL;

    /** the Eddystone namespace id beacons are scanned for */
    public static String namespaceId;
}
