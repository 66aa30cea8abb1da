/*
 * Wraps Retrofit's RxJava 2 call adapters so that any failed call surfaces as a RetrofitException.
 * get() asks the stock RxJava2CallAdapterFactory for an adapter and, when it gets one, wraps it in
 * ErrorMappingCallAdapter together with the Retrofit instance and the method's full return type.
 * At call time adapt() lets the delegate build the stream, picks one of five branches by the
 * return type's raw class, and attaches an error handler. Every handler sorts the throwable in the
 * same order: HTTP status first, then I/O failure, then anything else. Values pass through
 * untouched.
 */
package io.velsavio.capture.framework.rx;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableOnErrorNext;
import io.reactivex.internal.operators.maybe.MaybeOnErrorNext;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static java.net.HttpURLConnection.HTTP_CONFLICT;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

/**
 * A {@linkplain CallAdapter.Factory call adapter} which uses RxJava for creating observables;
 * the factory propagates HTTP and connectivity errors as {@link RetrofitException}.
 */
public final class RxErrorCallAdapterFactory extends CallAdapter.Factory {

  /**
   * Performs the actual Call-to-stream adaptation. This class only adds error mapping to the
   * stream it returns.
   */
  private final RxJava2CallAdapterFactory rxJava2Factory;

  private RxErrorCallAdapterFactory() {
    rxJava2Factory = RxJava2CallAdapterFactory.create();
  }

  /**
   * Each call builds a separate factory with its own RxJava2CallAdapterFactory.
   */
  public static CallAdapter.Factory create() {
    return new RxErrorCallAdapterFactory();
  }

  /**
   * Wraps the delegate for every reactive return type; adapt() then picks a branch by raw type. For
   * any other type the delegate is null, and so is the result, so Retrofit tries its next factory.
   * The cast to CallAdapter<Object, Object> is unchecked.
   */
  @SuppressWarnings("unchecked")
  @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                         Retrofit retrofit) {
    CallAdapter<Object, Object> delegate =
        (CallAdapter<Object, Object>) rxJava2Factory.get(returnType, annotations, retrofit);
    return delegate == null ? null : new ErrorMappingCallAdapter<>(retrofit, returnType, delegate);
  }

  /**
   * One adapter per Retrofit method. R is the body type, and adapt() runs once for each Call of
   * that method.
   */
  private static final class ErrorMappingCallAdapter<R> implements CallAdapter<R, Object> {

    private final Retrofit retrofit;
    /**
     * Holds the full return type passed from get(), such as Single<UserRemote>; adapt() reads its
     * raw class from it.
     */
    private final Type responseType;
    private final CallAdapter<R, Object> delegate;

    ErrorMappingCallAdapter(Retrofit retrofit, Type responseType,
                                   CallAdapter<R, Object> delegate) {
      this.retrofit = retrofit;
      this.responseType = responseType;
      this.delegate = delegate;
    }

    /**
     * Reports the delegate's body type, for example UserRemote for Single<UserRemote>, because
     * that is the type Retrofit converts the body into.
     */
    @Override public Type responseType() {
      return delegate.responseType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(Call<R> call) {
      // getRawType strips type arguments, so Single<UserRemote> gives Single.class and only
      // isSingle below becomes true.
      Class<?> rawType = getRawType(responseType);

      boolean isSingle;
      boolean isCompletable;
      boolean isFlowable;
      boolean isObservable;
      boolean isMaybe;

      // At most one flag is true, since each compares the same class by identity. A class matching
      // none of the five falls through to the null at the end.
      isCompletable = rawType == Completable.class;
      isFlowable = rawType == Flowable.class;
      isObservable = rawType == Observable.class;
      isSingle = rawType == Single.class;
      isMaybe = rawType == Maybe.class;

      // Completable branch: the delegate's stream is kept and only its error path is replaced.
      if (isCompletable) {
        Completable completable = ((Completable) delegate.adapt(call));
        // The cast selects the Function overload for the lambda. The handler always returns an
        // error, so no fallback value is ever emitted.
        return completable.onErrorResumeNext((Function<Throwable, Completable>) (Throwable throwable) -> {
          RetrofitException exception;

          // An HttpException carries the non-2xx Response, and its status code chooses the
          // RetrofitException factory.
          if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            // Example: 404 maps to notFound, 401 to unauthorized and 500 to serverError, while 502
            // matches no case and drops to the default.
            switch (response.code()) {
              case HTTP_UNAUTHORIZED:
                exception = RetrofitException.unauthorized(response, retrofit);
                break;
              case HTTP_CONFLICT:
                exception = RetrofitException.conflict(response, retrofit);
                break;
               case HTTP_INTERNAL_ERROR:
                 exception = RetrofitException.serverError(response, retrofit);
                break;
              case HTTP_FORBIDDEN:
                exception = RetrofitException.forbidden(response, retrofit);
                break;
              case HTTP_NOT_FOUND:
                exception = RetrofitException.notFound(response, retrofit);
                break;
              default:
                // Catch-all for every other code, such as 400 or 503. It also takes the request's
                // full URL from the raw OkHttp response.
                exception = RetrofitException.httpError(
                    response.raw().request().url().toString(), response, retrofit);
                break;
            }

          } else if (throwable instanceof IOException) {
            // An IOException means the failure happened at the connection level, such as a
            // timeout. Any throwable that is neither this nor an HttpException goes to
            // unexpectedError.
            exception = RetrofitException.networkError((IOException) throwable);
          } else {
            exception = RetrofitException.unexpectedError(throwable);
          }
          // Returning an error Completable, rather than throwing, is how the mapped exception
          // reaches the subscriber.
          return Completable.error(exception);
        });
      }

      // Flowable branch: the mapping is the same, but the operator is assembled by hand from
      // FlowableOnErrorNext instead of calling onErrorResumeNext.
      if (isFlowable) {
        Flowable flowable = (Flowable) delegate.adapt(call);
        Function<Throwable, Flowable<R>> resumeFunction = new Function<Throwable, Flowable<R>>() {

              @Override
              public Flowable<R> apply(Throwable throwable) throws Exception {
                RetrofitException exception;
                if (throwable instanceof HttpException) {
                  Response response = ((HttpException) throwable).response();
                  switch (response.code()) {
                    case HTTP_UNAUTHORIZED:
                      exception = RetrofitException.unauthorized(response, retrofit);
                      break;
                    case HTTP_CONFLICT:
                      exception = RetrofitException.conflict(response, retrofit);
                      break;
                    case HTTP_INTERNAL_ERROR:
                      exception = RetrofitException.serverError(response, retrofit);
                      break;
                    case HTTP_FORBIDDEN:
                      exception = RetrofitException.forbidden(response, retrofit);
                      break;
                    case HTTP_NOT_FOUND:
                      exception = RetrofitException.notFound(response, retrofit);
                      break;
                    default:
                      exception = RetrofitException.httpError(
                          response.raw().request().url().toString(), response, retrofit);
                      break;
                  }
                } else if (throwable instanceof IOException) {
                  exception = RetrofitException.networkError((IOException) throwable);
                } else {
                  exception = RetrofitException.unexpectedError(throwable);
                }
                return Flowable.error(exception);
              }
            };
        // resumeFunction was created just above, so this check always passes.
        ObjectHelper.requireNonNull(resumeFunction, "resumeFunction is null");
        // onAssembly lets any registered RxJavaPlugins assembly hook see or wrap the new Flowable.
        // The false allowFatal flag sends every throwable, Error subclasses included, to
        // resumeFunction.
        return RxJavaPlugins.onAssembly(new FlowableOnErrorNext(flowable, resumeFunction, false));
      }

      // Observable branch: uses the public onErrorResumeNext with an anonymous Function, and maps
      // errors the same way as the other branches.
      if (isObservable) {
        return ((Observable<R>) delegate.adapt(call))
            .onErrorResumeNext(new Function<Throwable, Observable<R>>() {

              @Override
              public Observable<R> apply(Throwable throwable) throws Exception {
                RetrofitException exception;
                if (throwable instanceof HttpException) {
                  Response response = ((HttpException) throwable).response();
                  switch (response.code()) {
                    case HTTP_UNAUTHORIZED:
                      exception = RetrofitException.unauthorized(response, retrofit);
                      break;
                    case HTTP_CONFLICT:
                      exception = RetrofitException.conflict(response, retrofit);
                      break;
                    case HTTP_INTERNAL_ERROR:
                      exception = RetrofitException.serverError(response, retrofit);
                      break;
                    case HTTP_FORBIDDEN:
                      exception = RetrofitException.forbidden(response, retrofit);
                      break;
                    case HTTP_NOT_FOUND:
                      exception = RetrofitException.notFound(response, retrofit);
                      break;
                    default:
                      exception = RetrofitException.httpError(
                          response.raw().request().url().toString(), response, retrofit);
                      break;
                  }
                } else if (throwable instanceof IOException) {
                  exception = RetrofitException.networkError((IOException) throwable);
                } else {
                  exception = RetrofitException.unexpectedError(throwable);
                }
                return Observable.error(exception);
              }
            });
      }

      // Single branch: the same mapping, attached through Single.onErrorResumeNext on the raw
      // Single.
      if (isSingle) {
        return ((Single) delegate.adapt(call))
            .onErrorResumeNext(new Function<Throwable, Single<R>>() {

              @Override
              public Single<R> apply(Throwable throwable) throws Exception {
                RetrofitException exception;
                if (throwable instanceof HttpException) {
                  Response response = ((HttpException) throwable).response();
                  switch (response.code()) {
                    case HTTP_UNAUTHORIZED:
                      exception = RetrofitException.unauthorized(response, retrofit);
                      break;
                    case HTTP_CONFLICT:
                      exception = RetrofitException.conflict(response, retrofit);
                      break;
                    case HTTP_INTERNAL_ERROR:
                      exception = RetrofitException.serverError(response, retrofit);
                      break;
                    case HTTP_FORBIDDEN:
                      exception = RetrofitException.forbidden(response, retrofit);
                      break;
                    case HTTP_NOT_FOUND:
                      exception = RetrofitException.notFound(response, retrofit);
                      break;
                    default:
                      exception = RetrofitException.httpError(
                          response.raw().request().url().toString(), response, retrofit);
                      break;
                  }
                } else if (throwable instanceof IOException) {
                  exception = RetrofitException.networkError((IOException) throwable);
                } else {
                  exception = RetrofitException.unexpectedError(throwable);
                }
                return Single.error(exception);
              }
            });
      }

      // Maybe branch: built by hand like the Flowable branch, but with the allowFatal flag set the
      // other way.
      if (isMaybe) {
        Maybe maybe = (Maybe) delegate.adapt(call);
        Function<Throwable, Maybe<R>> resumeFunction = new Function<Throwable, Maybe<R>>() {

              @Override
              public Maybe<R> apply(Throwable throwable) throws Exception {
                RetrofitException exception;
                if (throwable instanceof HttpException) {
                  Response response = ((HttpException) throwable).response();
                  switch (response.code()) {
                    case HTTP_UNAUTHORIZED:
                      exception = RetrofitException.unauthorized(response, retrofit);
                      break;
                    case HTTP_CONFLICT:
                      exception = RetrofitException.conflict(response, retrofit);
                      break;
                    case HTTP_INTERNAL_ERROR:
                      exception = RetrofitException.serverError(response, retrofit);
                      break;
                    case HTTP_FORBIDDEN:
                      exception = RetrofitException.forbidden(response, retrofit);
                      break;
                    case HTTP_NOT_FOUND:
                      exception = RetrofitException.notFound(response, retrofit);
                      break;
                    default:
                      exception = RetrofitException.httpError(
                          response.raw().request().url().toString(), response, retrofit);
                      break;
                  }
                } else if (throwable instanceof IOException) {
                  exception = RetrofitException.networkError((IOException) throwable);
                } else {
                  exception = RetrofitException.unexpectedError(throwable);
                }
                return Maybe.error(exception);
              }
            };
        ObjectHelper.requireNonNull(resumeFunction, "resumeFunction is null");
        // With true, throwables that are not Exceptions, such as an OutOfMemoryError, skip
        // resumeFunction and reach the subscriber unmapped.
        return RxJavaPlugins.onAssembly(new MaybeOnErrorNext(maybe, resumeFunction, true));
      }

      // Reached only when the raw type is none of the five classes, and the caller then receives
      // null instead of a stream.
      return null;
    }
  }
}
