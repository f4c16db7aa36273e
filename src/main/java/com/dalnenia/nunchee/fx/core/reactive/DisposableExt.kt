/*
 * Adds this disposable to a composite, so disposing or clearing the composite also disposes it.
 */
package com.dalnenia.nunchee.fx.core.reactive

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
