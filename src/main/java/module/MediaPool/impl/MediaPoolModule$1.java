/*
 * Holds a callback handler, a Resource and its enclosing MediaPoolModule. When run, it reads two
 * of its own field values through the Application$Application reflection helpers, each field
 * picked by a numeric id. It then invokes a method, also chosen by id, on the first value with the
 * second as its only argument.
 */
package module.MediaPool.impl;

import actv8.me.tvwalletsdk.Application$Application;

import module.MediaPool.MediaPoolInterface;

class MediaPoolModule$1 implements Runnable {

    final MediaPoolInterface.MediaPoolCallbackInterface val$callbackHandler;
    final Resource val$res;
    final MediaPoolModule this$0;

    MediaPoolModule$1(MediaPoolModule module, MediaPoolInterface.MediaPoolCallbackInterface callbackHandler, Resource res) {
        this.this$0 = module;
        this.val$callbackHandler = callbackHandler;
        this.val$res = res;
    }

    @Override
    public void run() {
        // The class searched for each field is named by a string run through
        // Resource.decryptString, whose output depends on a hash of a stack frame's class and
        // method names.
        final Object callbackClass = Application$Application.getFieldValue(Application$Application.findClass(
                Resource.decryptString("")), this,
                1748295541);
        final Object methodName = Application$Application.getFieldValue(Application$Application.findClass(
                Resource.decryptString("")),
                this,
                1344547309);
        Application$Application.invoke(
                callbackClass,
                -637150086, new Object[]{methodName});
    }
}
