// Stand-in for the chat SDK's repackaged Universal Image Loader configuration: wraps the
// configuration of the served com.nostra13 universal-image-loader 1.9.5.
package io.rong.imageloader.core;

import android.content.Context;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.assist.QueueProcessingType;

public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration delegate;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration delegate) {
        this.delegate = delegate;
    }

    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder b;

        public Builder(Context context) {
            b = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            // Null options throw a NullPointerException here, unlike Universal Image Loader, whose
            // builder accepts null and then uses its simple default options when the configuration
            // is built.
            b.defaultDisplayImageOptions(options.delegate);
            return this;
        }

        public Builder threadPriority(int priority) {
            b.threadPriority(priority);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            b.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder discCacheFileNameGenerator(Md5FileNameGenerator generator) {
            b.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            b.tasksProcessingOrder(
                    com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(type.name()));
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(b.build());
        }
    }
}
