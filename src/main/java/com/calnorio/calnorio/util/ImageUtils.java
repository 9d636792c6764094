/*
 * Bitmap helpers: a background blur, reading and applying EXIF rotation, and launching the system
 * crop screen. The blur works on a quarter-size copy with a separable box filter, and each pass
 * writes its result transposed, so two calls make one full 2-D pass. The angle readPictureDegree
 * returns is the form rotation takes.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * A blurred copy (box blur, three passes over a quarter-size image) for backgrounds.
	 */
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		// Quarter size cuts the work sixteenfold and widens the blur; Math.max keeps at least 1
		// pixel for images under 4 pixels wide or high.
		Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 4), Math.max(1, bmp.getHeight() / 4), true);
		int w = small.getWidth(), h = small.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		small.getPixels(in, 0, w, 0, 0, w, h);
		// The first call reads rows and writes columns; the second swaps width and height, blurs
		// the other axis and writes back in the original order. Three rounds of box blur come
		// close to a Gaussian.
		for (int i = 0; i < 3; i++) {
			blur(in, out, w, h, 4);
			blur(out, in, h, w, 4);
		}
		return new BitmapDrawable(Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888));
	}

	// Averages each row over 2r+1 pixels and writes the result transposed.
	private static void blur(int[] in, int[] out, int w, int h, int r) {
		int n = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, red = 0, g = 0, b = 0;
				for (int i = -r; i <= r; i++) {
					// Edges are clamped: at x=0 with r=4, the samples at -4 to -1 all reuse pixel
					// 0.
					int p = in[y * w + Math.min(w - 1, Math.max(0, x + i))];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				// n is 9 for r=4 and integer division truncates, so a red sum of 2000 gives 222.
				out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

	/**
	 * The rotation recorded in the picture's EXIF data, in degrees (0 when none or unreadable).
	 */
	public static int readPictureDegree(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Rotates the picture file in place by degree.
	 */
	public static void rotation(String path, int degree) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A 90 or 270 degree turn swaps width and height; filtering is on for smoother edges.
		Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Writes quality-100 JPEG over the source path, whatever format the file had before.
			rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the system crop screen for a square picture; the result carries the bitmap in "data".
	 */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
