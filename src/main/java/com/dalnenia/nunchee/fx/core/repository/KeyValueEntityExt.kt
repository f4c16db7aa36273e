/*
 * Writes one key-value pair into the stored entity and saves it, starting from the supplied
 * default entity when the repository has nothing stored.
 */
package com.dalnenia.nunchee.fx.core.repository

import io.reactivex.Completable
import io.reactivex.Single

fun <T : KeyValueEntity> FxRepository<T>.updateEntry(key: String, value: Any, defaultEntity: T): Completable =

        getValueIfExists()
                .isEmpty()
                .flatMap { if (it) Single.just(defaultEntity) else getValue() }
                .flatMapCompletable {

                    it
                            .keyValueMap()
                            .put(key, value)

                    save(it)
                }
