/*
 * Runs the same reflective callback as MediaPoolModule$1: it reads two of its own fields by id and
 * invokes a method of the first with the second. Any exception is caught, reported through further
 * reflective calls and then thrown again.
 */
package module.MediaPool.impl;

import actv8.me.tvwalletsdk.Application$Application;

import module.MediaPool.MediaPoolInterface;

class MediaPoolModule$2 implements Runnable {

    final MediaPoolInterface.MediaPoolCallbackInterface val$callbackHandler;
    final Resource val$res;
    final MediaPoolModule this$0;

    MediaPoolModule$2(MediaPoolModule module, MediaPoolInterface.MediaPoolCallbackInterface callbackHandler, Resource res) {
        this.this$0 = module;
        this.val$callbackHandler = callbackHandler;
        this.val$res = res;
    }

    @Override
    public void run() {
        try {
            final Object callbackClass = Application$Application.getFieldValue(Application$Application.findClass(
                    Resource.decryptString("")),
                    this,
                    1748295541);
            final Object methodName = Application$Application.getFieldValue(Application$Application.findClass(
                    Resource.decryptString("")),
                    this,
                    1344547309);
            Application$Application.invoke(
                    callbackClass, -637150086, new Object[]{methodName});
        } catch (Exception e) {
            // The result of this static call is held back as the first argument of the final
            // static call; a fresh builder object is then created for the message text.
            Object processName = Application$Application.invokeStaticByName(Resource.decryptString(""), 1933767046, null);
            Object builderInstance = Application$Application.newInstance(
                    Application$Application.findClass(Resource.decryptString(""))
                    , -1822618349, null);
            // Each invoke returns the object the next one chains on. The same method id takes the
            // decrypted text and, later, an empty literal, and another id takes the exception
            // itself in between. The no-argument call at the end yields the finished message.
            Object appendInstance = Application$Application.invoke(builderInstance,
                    2045855126, new Object[]{Resource.decryptString("")});
            Object errorTrace = Application$Application.invoke(appendInstance,
                    -243755680, new Object[]{e});
            Object appendInstance2 = Application$Application.invoke(errorTrace,
                    2045855126, new Object[]{
                            ""
                    });
            Object errorMessage = Application$Application.invoke(appendInstance2,
                    -96650774, null);
            // The message is passed together with the value saved above, before control leaves the
            // handler.
            Application$Application.invokeStaticByName(Resource.decryptString(""),
                    1446783498,
                    new Object[]{processName, errorMessage});
            // Rethrowing after the report keeps the failure visible to whatever runs this
            // Runnable.
            throw e;
        }
    }
}
