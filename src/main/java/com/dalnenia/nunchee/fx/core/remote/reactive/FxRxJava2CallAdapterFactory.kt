/*
 * Wraps Retrofit's RxJava 2 adapter factory so that reactive calls behave as before except on
 * failure. get asks the delegate for an adapter and, when one exists, wraps it in FxCallAdapter.
 * adapt lets the delegate build the Single, Observable, Maybe, Completable or Flowable, then sends
 * every error through map. map only rewrites HttpException; other throwables, such as I/O
 * failures, pass through unchanged.
 */
package com.dalnenia.nunchee.fx.core.remote.reactive

import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException
import com.dalnenia.nunchee.fx.core.remote.response.mapFxError
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava 2 call adapter that turns the [HttpException] of an unsuccessful answer into a
 * [FxHttpException] carrying the [FXError] of the error body.
 */
class FxRxJava2CallAdapterFactory : CallAdapter.Factory() {

    private val delegate: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return FxCallAdapter(adapter)
    }

    private class FxCallAdapter<R>(private val wrapped: CallAdapter<R, Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = wrapped.responseType()

        /**
         * Any other type the delegate returns is handed back untouched, so its HTTP errors stay
         * plain HttpExceptions.
         */
        override fun adapt(call: Call<R>): Any {
            @Suppress("UNCHECKED_CAST")
            return when (val adapted = wrapped.adapt(call)) {
                is Single<*> -> (adapted as Single<Any>)
                    .onErrorResumeNext(Function<Throwable, Single<Any>> { Single.error(map(it)) })
                is Observable<*> -> (adapted as Observable<Any>)
                    .onErrorResumeNext(Function<Throwable, Observable<Any>> { Observable.error(map(it)) })
                is Maybe<*> -> (adapted as Maybe<Any>)
                    .onErrorResumeNext(Function<Throwable, Maybe<Any>> { Maybe.error(map(it)) })
                is Completable -> adapted
                    .onErrorResumeNext(Function<Throwable, Completable> { Completable.error(map(it)) })
                is Flowable<*> -> (adapted as Flowable<Any>)
                    .onErrorResumeNext(Function<Throwable, Flowable<Any>> { Flowable.error(map(it)) })
                else -> adapted
            }
        }

        private fun map(throwable: Throwable): Throwable {
            val response = (throwable as? HttpException)?.response() ?: return throwable
            // A failed read or a missing error body gives an empty string. A default FXError is
            // used whenever mapFxError returns null for the body.
            val body = try {
                response.errorBody()?.string()
            } catch (e: IOException) {
                null
            } ?: ""
            // the body can be read once: the exception keeps a copy of it
            val copy = Response.error<Any>(ResponseBody.create(response.errorBody()?.contentType(), body), response.raw())
            return FxHttpException(mapFxError(body) ?: FXError(), throwable.code(), copy)
        }
    }
}
