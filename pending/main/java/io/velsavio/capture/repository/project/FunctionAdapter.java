package io.velsavio.capture.repository.project;

/**
 * Passes the single argument unchanged to the wrapped function and returns its result.
 */
final class FunctionAdapter implements io.reactivex.b.h {

	private final kotlin.jvm.a.b function;

	FunctionAdapter(kotlin.jvm.a.b function) {
		this.function = function;
	}

	@Override
	public final Object a(Object t) {
		return function.a(t);
	}
}
