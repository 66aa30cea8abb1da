/*
 * Wraps a Kotlin one-argument function as an RxJava Function; apply forwards its argument to
 * invoke and returns the result.
 */
package io.velsavio.capture.repository.project;

final class FunctionAdapter implements io.reactivex.functions.Function {

	private final kotlin.jvm.functions.Function1 function;

	FunctionAdapter(kotlin.jvm.functions.Function1 function) {
		this.function = function;
	}

	@Override
	public final Object apply(Object t) {
		return function.invoke(t);
	}
}
