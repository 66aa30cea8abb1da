/*
 * Function0 singleton that supplies the message getVersionName logs when the app's own package
 * info cannot be found.
 */
package io.velsavio.capture.framework.android;

import kotlin.jvm.functions.Function0;

final class VersionNameErrorMessage implements Function0 {
	static final Function0 INSTANCE = new VersionNameErrorMessage();

	private VersionNameErrorMessage() {}

	@Override
	public final Object invoke() {
		return ".getAppVersionName() - Exception caught while getting the version name";
	}
}
