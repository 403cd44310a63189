package module.MediaPool;

/**
 * A pool of images fetched from the media server and kept in a cache
 * @param <C> the context
 * @param <B> the image
 * @param <Cache> the cache of images
 */
public interface MediaPoolInterface<C, B, Cache> {

    /** The size an image is wanted at */
    class ImageResource {
        public final int width;
        public final int height;

        public ImageResource(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Told when a requested image is ready */
    interface MediaPoolCallbackInterface<B> {
        void onResourceReady(AbstractResource<B> resource);
    }

    void init(C context, Cache cache);

    void getImage(String url, ImageResource size, MediaPoolCallbackInterface<B> callbackHandler);
}
