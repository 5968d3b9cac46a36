/*
 * Lets the user crop a picture to a centred square. initDate decodes the image from the intent's
 * content URI, and initUI either shows it or closes with a toast when decoding failed. The confirm
 * button saves the crop as a PNG in the cache directory and returns its file URI with RESULT_OK.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.io.File;
import java.io.InputStream;

/**
 * 裁剪头像：取图片中间的正方形，保存后以 file:// Uri 返回
 */
public class CropImageActivity extends SoftBaseActivity implements View.OnClickListener {

	/**
	 * Largest edge in pixels of the saved square; bigger crops are scaled down to it.
	 */
	private static final int MAX_SIZE = 480;
	private ImageView mImage;
	private Bitmap mBitmap;

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_crop_image);
		setTitle(getString(R.string.crop_image_title));
		mImage = (ImageView) findViewById(R.id.iv_crop);
	}

	@Override
	public void initDate() {
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			mBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			// Any failure while opening or decoding the stream leaves mBitmap null, which initUI
			// turns into a toast and finish().
			mBitmap = null;
		}
	}

	@Override
	public void initUI() {
		if (mBitmap == null) {
			ToastUtil.showMessage(R.string.crop_image_failed);
			finish();
			return;
		}
		mImage.setImageBitmap(mBitmap);
	}

	@Override
	public void initEvent() {
		findViewById(R.id.left_layout).setOnClickListener(this);
		findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
		findViewById(R.id.btn_crop_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_crop_ok) {
			// The timestamp in the name gives each saved crop its own file.
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
			if (BitmapUtils.saveMyBitmap(crop(mBitmap), file)) {
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			}
		}
		// Back, cancel and a failed save all finish without setting a result, so the caller sees
		// RESULT_CANCELED.
		finish();
	}

	private static Bitmap crop(Bitmap source) {
		// For an 800x600 image the square is 600 with offsets 100 and 0, then scaled to 480x480; a
		// 300x400 image gives a 300 square at offsets 0 and 50, kept at that size.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
		return size > MAX_SIZE ? Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true) : square;
	}
}
