// Stand-in for the chat SDK's repackaged fade-in displayer: hands on to nostra's FadeInBitmapDisplayer.
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInBitmapDisplayer implements BitmapDisplayer {
    private final BitmapDisplayer delegate;

    public FadeInBitmapDisplayer(int durationMillis) {
        delegate = new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(durationMillis);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        delegate.display(bitmap, imageAware, loadedFrom);
    }
}
