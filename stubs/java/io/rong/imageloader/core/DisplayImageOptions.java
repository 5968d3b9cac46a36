// Stand-in for the chat SDK's repackaged Universal Image Loader display options: wraps the options
// of the served com.nostra13 universal-image-loader 1.9.5.
package io.rong.imageloader.core;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions delegate;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions delegate) {
        this.delegate = delegate;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showStubImage(int imageRes) {
            b.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageOnLoading(int imageRes) {
            b.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            b.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            b.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            b.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            b.cacheOnDisk(cache);
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            b.cacheOnDisk(cache);
            return this;
        }

        /** Takes the io.rong displayers, which are nostra BitmapDisplayers. */
        public Builder displayer(BitmapDisplayer displayer) {
            b.displayer(displayer);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(b.build());
        }
    }
}
