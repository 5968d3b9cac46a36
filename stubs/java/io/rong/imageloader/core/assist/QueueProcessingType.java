// Stand-in for the chat SDK's repackaged Universal Image Loader task order (the order the app uses);
// ImageLoaderConfiguration maps it by name onto nostra's QueueProcessingType.
package io.rong.imageloader.core.assist;

public enum QueueProcessingType {
    LIFO
}
