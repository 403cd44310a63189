/*
 * Routes tagged log messages to five static (String, String) methods of a class looked up by name
 * through reflection, falling back to standard output or error when that lookup fails. The lookup
 * happens lazily on the first log call made while A8DataDic.isDebugActive is true, and it is
 * attempted only once. When debugging is off, every method returns before any lookup or output.
 */
package me.actv8.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CLog {
    /**
     * Set when any reflective lookup fails; all five methods then print directly, even if some
     * Method fields were already resolved before the failure.
     */
    static boolean oneArg = false;
    static boolean isInit = false;
    static Method debug;
    static Method info;
    static Method error;
    static Method warning;
    static Method verbose;

    public static void init() {
        Class<?> logClass = null;
        try {
            // Both the class name and the method names come from WatermarkTrigger.getParams; each
            // method must take two String parameters, or getMethod throws into the catch below.
            logClass = Class.forName(WatermarkTrigger.getParams(""));
            info = logClass.getMethod(WatermarkTrigger.getParams(""), String.class, String.class);
            verbose = logClass.getMethod(WatermarkTrigger.getParams(""), String.class, String.class);
            debug = logClass.getMethod(WatermarkTrigger.getParams(""), String.class, String.class);
            warning = logClass.getMethod(WatermarkTrigger.getParams(""), String.class, String.class);
            error = logClass.getMethod(WatermarkTrigger.getParams(""), String.class, String.class);
        } catch (Exception e) {
            System.err.println(WatermarkTrigger.getParams("") + e.getLocalizedMessage());
            oneArg = true;
        }
        // Also set after a failure, so a missing class is not looked up again on later calls.
        isInit = true;
    }

    private CLog() {
    }

    /**
     * Invokes with a null target, which works only because the resolved methods are static;
     * reflection errors are printed as stack traces rather than thrown to the caller.
     */
    public static void i(String aTag, String aMessage) {
        if (!A8DataDic.isDebugActive)
            return;

        if (isInit == false)
            init();

        try {
            if (oneArg) {
                System.out.println(aTag + WatermarkTrigger.getParams("") + aMessage);
            } else
                info.invoke(null, aTag, aMessage);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void d(String aTag, String aMessage) {
        if (!A8DataDic.isDebugActive)
            return;

        if (isInit == false)
            init();
        try {
            if (oneArg) {
                System.out.println(aTag + WatermarkTrigger.getParams("") + aMessage);
            } else
                debug.invoke(null, aTag, aMessage);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void v(String aTag, String aMessage) {
        if (!A8DataDic.isDebugActive)
            return;


        if (isInit == false)
            init();
        try {
            if (oneArg) {
                System.out.println(aTag + WatermarkTrigger.getParams("") + aMessage);
            } else
                verbose.invoke(null, aTag, aMessage);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void w(String aTag, String aMessage) {
        if (!A8DataDic.isDebugActive)
            return;

        if (isInit == false)
            init();
        try {
            if (oneArg) {
                System.out.println(aTag + WatermarkTrigger.getParams("") + aMessage);
            } else
                warning.invoke(null, aTag, aMessage);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other four methods, the fallback path here writes to standard error.
     */
    public static void e(String aTag, String aMessage) {
        if (!A8DataDic.isDebugActive)
            return;

        if (isInit == false)
            init();
        try {
            if (oneArg) {
                System.err.println(aTag + WatermarkTrigger.getParams("") + aMessage);
            } else
                error.invoke(null, aTag, aMessage);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
