/*
 * Exposes a repository's stream as a Single holding its first emitted value.
 */
package com.dalnenia.nunchee.fx.core.repository

import io.reactivex.Single

fun <T> FxRepository<T>.getValue(): Single<T> {

    return this.get()
            .firstOrError()
}
