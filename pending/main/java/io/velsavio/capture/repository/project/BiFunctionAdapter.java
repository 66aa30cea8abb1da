package io.velsavio.capture.repository.project;

/**
 * Passes both arguments unchanged to the wrapped function and returns its result.
 */
final class BiFunctionAdapter implements io.reactivex.b.c {

	private final kotlin.jvm.a.m function;

	BiFunctionAdapter(kotlin.jvm.a.m function) {
		this.function = function;
	}

	@Override
	public final Object a(Object t, Object u) {
		return function.a(t, u);
	}
}
