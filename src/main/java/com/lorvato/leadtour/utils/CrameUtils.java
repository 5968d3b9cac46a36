/*
 * Builds and starts the camera and gallery intents, from either an activity or a fragment. The two
 * request codes are what onActivityResult matches on.
 */
package com.lorvato.leadtour.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拍照(4098)与相册(4100)
 */
public class CrameUtils {

	public static final int REQUEST_CAMERA = 4098;
	public static final int REQUEST_ALBUM = 4100;

	/**
	 * @return 相机写入的照片文件
	 */
	public File cameraFromActivity(Activity activity) {
		// The file name is the current time in milliseconds, so each call gets a new name. The
		// caller keeps the returned File to read the photo afterwards.
		File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
		activity.startActivityForResult(cameraIntent(file), REQUEST_CAMERA);
		return file;
	}

	public void album(Activity activity) {
		activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
	}

	/**
	 * Here the caller supplies the file and has to keep it until the result comes back.
	 */
	public void cameraFromFragment(Fragment fragment, File file) {
		fragment.startActivityForResult(cameraIntent(file), REQUEST_CAMERA);
	}

	public void albumfragment(Fragment fragment) {
		fragment.startActivityForResult(albumIntent(), REQUEST_ALBUM);
	}

	private Intent cameraIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	private Intent albumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// ACTION_PICK over external images; the chosen picture comes back as a content URI in the
		// result Intent's data.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}
}
