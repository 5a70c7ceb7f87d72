/*
 * Turns a gallery image into an upright JPEG copy in an app folder on external storage.
 * rescaleImage resolves the content URI to a file path and decodes the file in two passes with a
 * power-of-two sample size. It then rotates the image by its EXIF orientation and writes it to the
 * path that getTempImageFile builds from the same URI.
 */
package com.sellano.carsdirectdx.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.sellano.carsdirectdx.DxApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	private static float density = 1;
	private static int DEFAULT_HEIGHT = 960;
	private static int DEFAULT_WIDTH = 720;
	public static final String BLACK = "000";
	public static final String WHITE = "fff";

	/**
	 * Returns the largest power of two that keeps both halved sides above the request, or 1 if the
	 * image already fits. Example: a 4000x3000 image against 1000x1000 halves to 2000x1500; 1500/1
	 * > 1000 gives 2, then 1500/2 = 750 stops the loop, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Double inSampleSize while both halved dimensions stay larger
			// than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(File imgFile, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and allocates no pixels, so a large file is
		// measured without loading it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Null when the file cannot be decoded.
		return BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
	}



	private static File getAppExternalStorage() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"ApartmentRatings");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Returns the DATA column of the first matching row, or null if there is none; the cursor is
	 * closed on every path.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			// No cursor or no row means no path is known.
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Only the source file name is kept, so sources with equal names map to the same output path.
	 */
	public static String getTempImageFile(String imgUri) {
		File externalStorage = ImageUtils.getAppExternalStorage();
		String path = getRealPathFromURI(DxApplication.getContext(), Uri.parse(imgUri));
		if (path == null) {
			return null;
		}
		File pictureFile = new File(path);

		pictureFile = new File(externalStorage, pictureFile.getName());
		return pictureFile.getAbsolutePath();
	}

	public static boolean rescaleImage(String imgUri) {
		FileOutputStream fileOutputStream = null;

		Uri uri = Uri.parse(imgUri);
		String path = getRealPathFromURI(DxApplication.getContext(), uri);
		if (path == null) {
			return false;
		}
		File pictureSrc = new File(path);
		if (!pictureSrc.exists()) {
			return false;
		}
		// The request only sets the sample size, so the decoded bitmap may still exceed 1000
		// pixels on a side.
		Bitmap bitmap = decodeSampledBitmap(pictureSrc,
				1000, 1000);
		// A file that the decoder cannot read gives no bitmap.
		if (bitmap == null) {
			return false;
		}

		File pictureFile = new File(getTempImageFile(imgUri));
		try {

			// Rotate according to the EXIF orientation
			Matrix mtx = new Matrix();
			int rotation = 0;
			ExifInterface ei = null;
			ei = new ExifInterface(path);
			int orientation = ei
					.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
			// Any other value, mirrored ones included, leaves rotation at 0 and the bitmap as
			// decoded.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			}
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			}
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
			if (rotation > 0) {
				mtx.postRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), mtx, true);
			}

			fileOutputStream = new FileOutputStream(pictureFile);
			// FileOutputStream overwrites any earlier file at this path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			return true;

		} catch (FileNotFoundException e) {
			Log.d("Error", "Exception in rescaling photo", e);
			return false;
		} catch (IOException e) {
			Log.d("Error", "Exception in rescaling photo", e);
			return false;
		} finally {
			// The bitmap is recycled on every exit, and a failed close turns the result into
			// false.
			bitmap.recycle();
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
	}

	/**
	 * Zero or negative values are ignored, keeping the previous density, which starts at 1.
	 */
	public static void setScreenDensity(float density) {
		if (density > 0) {
			ImageUtils.density = density;
		}
	}



}
