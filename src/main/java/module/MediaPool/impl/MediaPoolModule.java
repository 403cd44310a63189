package module.MediaPool.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.actv8.core.util.CLog;

import module.MediaPool.MediaPoolInterface;
import module.MediaPool.MediaUtils;

public class MediaPoolModule implements MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> {

    private static final String TAG = MediaPoolModule.class.getSimpleName();

    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LruCache<String, Bitmap> cache;

    @Override
    public void init(Context context, LruCache<String, Bitmap> cache) {
        this.cache = cache;
    }

    @Override
    public void getImage(final String url, final ImageResource size, final MediaPoolCallbackInterface<Bitmap> callbackHandler) {
        final String key = url + '@' + size.width + 'x' + size.height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            mainHandler.post(new MediaPoolModule$1(this, callbackHandler, new Resource(cached, url)));
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(MediaUtils.getMediaServerUrl(url)).openStream()) {
                    Bitmap image = BitmapFactory.decodeStream(in);
                    image = Bitmap.createScaledBitmap(image, size.width, size.height, true);
                    cache.put(key, image);
                    mainHandler.post(new MediaPoolModule$2(MediaPoolModule.this, callbackHandler, new Resource(image, url)));
                } catch (Exception e) {
                    CLog.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }
}
