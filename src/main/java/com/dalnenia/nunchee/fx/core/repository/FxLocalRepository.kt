/*
 * Keeps the first stored database row in a BehaviorSubject, so subscribers get the current value
 * and each value saved later. get reads the row from the database on the first subscription only.
 * save inserts the row, then reads it back and emits it. delete removes the rows and completes the
 * current subject.
 */
package com.dalnenia.nunchee.fx.core.repository

import com.dalnenia.nunchee.fx.core.database.FxDbTransactions
import com.dalnenia.nunchee.fx.core.reactive.asCompletable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class FxLocalRepository<T>(
        private val fxDbTransactions: FxDbTransactions<T>)
    : FxRepository<T> {

    private var subject: BehaviorSubject<T> = BehaviorSubject.create()

    override fun get(): Observable<T> {

        return Observable.defer {

            if (!subject.hasValue()) {

                emitValue()
            }

            subject.hide()
        }
    }

    override fun save(model: T): Completable {

        return asCompletable { fxDbTransactions.insert(model) }
                .andThen(asCompletable { emitValue() })
    }

    /**
     * Returns the cached value, or reads the database without emitting; the Maybe is empty when
     * neither has a value.
     */
    override fun getValueIfExists(): Maybe<T> = Maybe.fromCallable { subject.value ?: selectFirstOrNull() }

    override fun delete(): Completable {

        return asCompletable {
            fxDbTransactions.delete()
            resetSubject()
        }
    }

    private fun resetSubject() {

        // The old subject is completed after the field is replaced, so existing subscribers finish
        // and later get calls start on an empty subject.
        with(subject) {

            subject = BehaviorSubject.create()
            onComplete()
        }
    }

    private fun emitValue(): T? {

        return selectFirstOrNull()?.also { subject.onNext(it) }
    }

    private fun selectFirstOrNull(): T? = fxDbTransactions.select().firstOrNull()
}
