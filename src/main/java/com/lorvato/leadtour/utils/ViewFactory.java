/*
 * Builds a center-cropped ImageView for one slideshow page and starts loading the given URL into
 * it through ImageLoader, returning the view before the image arrives.
 */
package com.lorvato.leadtour.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lorvato.leadtour.R;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

/**
 * 轮播图的图片页
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The same placeholder drawable covers loading, failure and an empty URL, and loaded
		// images are cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.buinessimage)
				.showImageOnFail(R.drawable.buinessimage)
				.showImageForEmptyUri(R.drawable.buinessimage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
		return imageView;
	}
}
