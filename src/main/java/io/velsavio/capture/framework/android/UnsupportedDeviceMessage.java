/*
 * Function0 singleton that supplies the message checkPlayServices logs before it finishes the
 * activity on an unresolvable error.
 */
package io.velsavio.capture.framework.android;

import kotlin.jvm.functions.Function0;

final class UnsupportedDeviceMessage implements Function0 {
	static final Function0 INSTANCE = new UnsupportedDeviceMessage();

	private UnsupportedDeviceMessage() {}

	@Override
	public final Object invoke() {
		return "This device is not supported.";
	}
}
