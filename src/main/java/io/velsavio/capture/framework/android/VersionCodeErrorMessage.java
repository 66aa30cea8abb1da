/*
 * Function0 singleton that supplies the message getVersionCode logs when the app's own package
 * info cannot be found.
 */
package io.velsavio.capture.framework.android;

import kotlin.jvm.functions.Function0;

final class VersionCodeErrorMessage implements Function0 {
	static final Function0 INSTANCE = new VersionCodeErrorMessage();

	private VersionCodeErrorMessage() {}

	@Override
	public final Object invoke() {
		return ".getAppVersionCode() - Exception caught while getting the version code";
	}
}
