/*
 * Wraps a Kotlin two-argument function as an RxJava BiFunction; apply passes both arguments to
 * invoke and returns its result unchanged.
 */
package io.velsavio.capture.repository.project;

final class BiFunctionAdapter implements io.reactivex.functions.BiFunction {

	private final kotlin.jvm.functions.Function2 function;

	BiFunctionAdapter(kotlin.jvm.functions.Function2 function) {
		this.function = function;
	}

	@Override
	public final Object apply(Object t, Object u) {
		return function.invoke(t, u);
	}
}
