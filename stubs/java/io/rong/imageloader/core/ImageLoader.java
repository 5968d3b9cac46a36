// Stand-in for the chat SDK's repackaged Universal Image Loader: hands every call on to the served
// com.nostra13 universal-image-loader 1.9.5 singleton.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private ImageLoader() {
    }

    private static com.nostra13.universalimageloader.core.ImageLoader nostra() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void init(ImageLoaderConfiguration configuration) {
        // A null configuration fails here with a NullPointerException, unlike Universal Image
        // Loader, whose init throws IllegalArgumentException.
        nostra().init(configuration.delegate);
    }

    public void displayImage(String uri, ImageView imageView) {
        nostra().displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        nostra().displayImage(uri, imageView, options == null ? null : options.delegate);
    }

    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return nostra().loadImageSync(uri, options == null ? null : options.delegate);
    }
}
