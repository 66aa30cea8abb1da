/*
 * Function0 singleton that supplies the log message used when disableShiftMode cannot find the
 * shift mode field.
 */
package io.velsavio.capture.framework.android;

import kotlin.jvm.functions.Function0;

final class ShiftFieldErrorMessage implements Function0 {
	static final Function0 INSTANCE = new ShiftFieldErrorMessage();

	private ShiftFieldErrorMessage() {}

	@Override
	public final Object invoke() {
		return "Unable to get shift mode field";
	}
}
