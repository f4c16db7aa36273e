/*
 * Clears every injected repository by running their deletes one after another; concat starts each
 * delete only after the previous one completes.
 */
package com.dalnenia.nunchee.fx.core.repository

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RepositoryManager @Inject constructor(private val repositories: Set<@JvmSuppressWildcards FxRepository<*>>) {

    fun clearAll(): Completable =

            repositories
                    .map { it.delete() }
                    .run { Completable.concat(this) }

}
