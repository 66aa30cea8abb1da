/*
 * Static Android helpers: a Play Services check, theme-based drawable tinting, keyboard hiding,
 * bottom navigation shift mode, device and package version lookups, and app restart. Reflection
 * and package lookup failures are logged through Logger2 with the message objects in this package.
 * They then give a fallback result instead of throwing.
 */
package io.velsavio.capture.framework.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velsavio.ubs.R;

import io.velsavio.capture.framework.logger.Logger2;

import java.lang.reflect.Field;

public final class AndroidUtils {
	/** Checks that Google Play Services is available. If the user can resolve the problem,
	    an error dialog is shown; otherwise the activity is finished. */
	public static boolean checkPlayServices(Activity activity) {
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int resultCode = availability.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			// Both branches return false, so a caller should stop its setup whenever this check
			// fails.
			if (availability.isUserResolvableError(resultCode))
				availability.getErrorDialog(activity, resultCode, 1000).show();
			else {
				// No tag is passed, and the text comes from a Function0 instance instead of a
				// string.
				Logger2.INSTANCE.logWithPriority(null, UnsupportedDeviceMessage.INSTANCE, 3);
				activity.finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Tints each menu item that has an icon with the theme's app bar foreground colour; items
	 * without an icon are skipped.
	 */
	public static void tintMenuIcons(Context context, Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Drawable icon = item.getIcon();
			if (icon != null)
				item.setIcon(tintDrawable(context, icon, R.attr.velsavioAppBarForegroundColor));
		}
	}

	/**
	 * colorId is a theme attribute id, not a colour resource, because it is resolved through
	 * resolveThemeColor.
	 */
	public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
		Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());
		return tintDrawable(context, drawable, colorId);
	}

	private static Drawable tintDrawable(Context context, Drawable drawable, int colorId) {
		int color = resolveThemeColor(context, colorId);
		// mutate gives the wrapped drawable its own state, so the tint does not spread to other
		// drawables loaded from the same resource.
		drawable = DrawableCompat.wrap(drawable).mutate();
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	/**
	 * Unlike tintDrawable, this uses a fixed colour resource instead of a theme attribute.
	 */
	public static Drawable getDownloadIcon(Context context) {
		Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_action_download, context.getTheme());
		int color = ContextCompat.getColor(context, R.color.io_velsavio_material_grey_600);
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	/**
	 * Resolves attrId against the context's theme, following references, and returns the raw data.
	 * Throws IllegalStateException if the theme lacks the attribute.
	 */
	public static int resolveThemeColor(Context context, int attrId) {
		TypedValue typedValue = new TypedValue();
		if(!context.getTheme().resolveAttribute(attrId, typedValue, true))
			throw new IllegalStateException("Theme attribute color not found");
		return typedValue.data;
	}

	@SuppressLint("RestrictedApi") // setShifting method
	public static void disableShiftMode(BottomNavigationView view) {
		// Assumes the navigation view's first child is its menu view; the cast fails otherwise.
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
		try {
			// Depends on the support library's private field name. If the field is absent,
			// NoSuchFieldException is logged before the loop runs, so the items stay unchanged.
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);
			for (int i = 0; i < menuView.getChildCount(); i++) {
				BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
				item.setShifting(false);
				item.setChecked(item.getItemData().isChecked());
			}
		} catch (NoSuchFieldException e) {
			Logger2.INSTANCE.log("", e, ShiftFieldErrorMessage.INSTANCE);
		} catch (IllegalAccessException e) {
			Logger2.INSTANCE.log("", e, ShiftValueErrorMessage.INSTANCE);
		}
	}
	public static void hideKeyboard(Activity activity) {
		// Hides the keyboard using the window token of the activity's content view, with no flags.
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				activity.findViewById(android.R.id.content).getWindowToken(), 0);
	}

	public static void hideKeyboardFromView(View view) {
		InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Example: manufacturer "Acme" and model "X1" give "Acme X1".
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		return manufacturer + " " + model;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns -1, after logging, when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.INSTANCE.log("", e, VersionCodeErrorMessage.INSTANCE);
			return -1;
		}
	}

	/**
	 * Returns null on the same lookup failure, so callers must handle a null name.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.INSTANCE.log("", e, VersionNameErrorMessage.INSTANCE);
			return null;
		}
	}

	/**
	 * Example: on API 21, isSdkAtLeast(19) is true and isSdkAtLeast(23) is false.
	 */
	public static boolean isSdkAtLeast(int targetApiLevel) {
		return Build.VERSION.SDK_INT >= targetApiLevel;
	}

	/**
	 * True only below API 19.
	 */
	public static boolean isBelowKitKat() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Relaunches the app from its launcher intent in a new task, clearing the old one, then
	 * finishes the calling activity.
	 */
	public static void restartApp(Activity context) {
		Context aContext = context.getApplicationContext();
		PackageManager pm = aContext.getPackageManager();
		String packageName = aContext.getPackageName();
		Intent mStartActivity = pm.getLaunchIntentForPackage(packageName);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		aContext.startActivity(mStartActivity);
		context.finish();
	}
}
