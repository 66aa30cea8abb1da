/*
 * Function0 singleton that supplies the log message used when disableShiftMode cannot write the
 * shift mode value.
 */
package io.velsavio.capture.framework.android;

import kotlin.jvm.functions.Function0;

final class ShiftValueErrorMessage implements Function0 {
	static final Function0 INSTANCE = new ShiftValueErrorMessage();

	private ShiftValueErrorMessage() {}

	@Override
	public final Object invoke() {
		return "Unable to change value of shift mode";
	}
}
