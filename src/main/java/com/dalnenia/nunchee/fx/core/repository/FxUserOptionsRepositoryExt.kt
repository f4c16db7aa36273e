/*
 * Adds one key-value pair to the stored user options and saves them, starting from a new
 * FXUserOptions when nothing is stored yet.
 */
package com.dalnenia.nunchee.fx.core.repository

import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import io.reactivex.Completable
import io.reactivex.Single

@Deprecated("You must use the new KeyValueEntity extension")
fun FxRepository<FXUserOptions>.updateWithUserOption(key: String, value: Any): Completable =

        getValueIfExists()
                .isEmpty()
                .flatMap { if (it) Single.just(FXUserOptions()) else getValue() }
                .doOnSuccess {

                    // The map is filled in before the put because the put below uses a safe call
                    // and does nothing on null.
                    if (it.userOptionsHash == null)

                        it.setUserOptions(HashMap<Any, Any>())

                    it.userOptionsHash?.put(key, value)
                }
                .flatMapCompletable { save(it) }
