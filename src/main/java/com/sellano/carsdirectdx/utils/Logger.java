/*
 * Wraps android.util.Log so that every call is dropped unless debug mode is on, and prefixes every
 * tag with a shared marker. Debug mode starts on only when the static initializer sees an emulator
 * product name, and setDebugMode can change it later. init stores a context and appends the app
 * name to the marker.
 */
package com.sellano.carsdirectdx.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class Logger {

	private static boolean isDebugMode = false;
	private static String mMarker = "*****";
	private static Context context;
	private static String appName = null;

	/**
	 * The tag is the marker plus the caller's simple class name, or the bare marker for a null
	 * object; a null message is logged as an empty string.
	 */
	public static void d(Object object, String message) {
		if (isDebugMode) {
			Log.d(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					message == null ? "" : message);
		}
	}

	public static void d(String tag, String message) {
		if (isDebugMode) {
			Log.d(tag == null ? mMarker : mMarker + tag, message == null ? ""
					: message);
		}
	}

	/**
	 * Logs only the exception message, then prints the full stack trace to standard error.
	 */
	public static void e(Object object, Exception exception) {
		if (isDebugMode) {
			Log.e(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					exception == null ? "" : exception.getMessage() + "");
			if (exception != null) {
				exception.printStackTrace();
			}
		}
	}

	public static void e(Object object, String message) {
		if (isDebugMode) {
			Log.e(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					message == null ? "" : message);
		}
	}

	/**
	 * The throwable's message is appended directly to message with no separator; a null t logs
	 * message alone.
	 */
	public static void e(Object object, String message, Throwable t) {
		if (isDebugMode) {
			Log.e(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					t == null ? message : message + t.getMessage());
			if (t != null) {
				t.printStackTrace();
			}
		}
	}

	public static void e(String tag, String message) {
		if (isDebugMode) {
			Log.e(tag == null ? mMarker : mMarker + tag, message == null ? ""
					: message);
		}
	}

	public static void e(String tag, String message, Throwable t) {
		if (isDebugMode) {
			Log.e(tag == null ? mMarker : mMarker + tag, t == null ? message
					: message + t.getMessage());
			if (t != null) {
				t.printStackTrace();
			}
		}
	}

	public static void i(Object object, String message) {
		if (isDebugMode) {
			Log.i(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					message == null ? "" : message);
		}
	}

	public static void i(String tag, String message) {
		if (isDebugMode) {
			Log.i(tag == null ? mMarker : mMarker + tag, message == null ? ""
					: message);
		}
	}

	/**
	 * Each call appends aName to the marker again, so calling it twice repeats the name in every
	 * later tag.
	 */
	public static void init(Context c, String aName) {
		context = c;
		mMarker += aName;
	}

	public static boolean isDebugMode() {
		return isDebugMode;
	}

	public static void logToFile(final String tag, final String msg) {
		if (context == null) {
			return;
		}
	}

	public static void setDebugMode(boolean flag) {
		isDebugMode = flag;
	}

	/**
	 * The tag uses the given context's class name; a null message becomes the text null in the
	 * toast.
	 */
	public static void showToastMessage(Context context, String message) {
		if (isDebugMode) {
			Log.v(context == null ? mMarker : mMarker
					+ context.getClass().getSimpleName(), message == null ? ""
					: message);
			Toast.makeText(context, message + "", Toast.LENGTH_LONG).show();
		}
	}

	public static void v(Object object, String message) {
		if (isDebugMode) {
			Log.v(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					message == null ? "" : message);
		}
	}

	public static void v(String tag, String message) {
		if (isDebugMode) {
			Log.v(tag == null ? mMarker : mMarker + tag, message == null ? ""
					: message);
		}
	}

	public static void w(Object object, String message) {
		if (isDebugMode) {
			Log.w(object == null ? mMarker : mMarker
					+ object.getClass().getSimpleName(),
					message == null ? "" : message);
		}
	}
	static {
		// These product names identify the standard Android emulator images, so debug output is on
		// by default only there.
		if ("google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT)) {
			isDebugMode = true;
		}
	}
}
