// Stand-in for the chat SDK's repackaged plain displayer: hands on to nostra's SimpleBitmapDisplayer.
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleBitmapDisplayer implements BitmapDisplayer {
    private final BitmapDisplayer delegate = new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer();

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        delegate.display(bitmap, imageAware, loadedFrom);
    }
}
