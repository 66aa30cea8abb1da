package io.velsavio.capture.framework;

import android.app.Activity;
import android.app.Service;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import io.velsavio.capture.ApplicationComponent;
import io.velsavio.capture.framework.logger.Logger;
import io.velsavio.capture.framework.logger.Logger2;

public abstract class BaseApplication<T extends ApplicationComponent> extends MultiDexApplication
		implements HasActivityInjector, HasServiceInjector, Logger {
	public DispatchingAndroidInjector<Activity> activityInjector;
	public DispatchingAndroidInjector<Service> serviceInjector;

	private static final String TAG = "e";
	public T component;

	@Override
	public void onCreate() {
		super.onCreate();

		// The security provider update runs before injection and library setup. If it fails, the
		// error is only logged and startup continues.
		try {
			ProviderInstaller.installIfNeeded(this);
		} catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
			Logger2.INSTANCE.log(TAG, e, () -> "Error installing support for SSL");
		}

		Logger2.INSTANCE.logVerbose(TAG, () -> "Configuring dependency injection...");
		// Order matters: the component must exist before injectComponent. setupInjection follows,
		// and libraries and services start only after injection is configured.
		component = createComponent();
		injectComponent(component);
		setupInjection();

		Logger2.INSTANCE.logVerbose(TAG, () -> "Configuring external libraries...");
		initLibraries();
		initServices();
	}

	@Override
	public final AndroidInjector<Activity> activityInjector() {
		// Returns the field as assigned; it stays null unless the injection steps in onCreate set
		// it.
		return activityInjector;
	}

	@Override
	public final AndroidInjector<Service> serviceInjector() {
		return serviceInjector;
	}

	public abstract void initServices();

	public abstract void setupInjection();

	/**
	 * Initialize the external libraries
	 */
	public abstract void initLibraries();

	/**
	 * Create the component that manages dependencies
	 */
	public abstract T createComponent();

	public abstract void injectComponent(T component);
}
