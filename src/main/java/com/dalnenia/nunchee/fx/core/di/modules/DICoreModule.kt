/*
 * Aggregates the core HTTP, API, local source, repository, utility and binding modules and
 * supplies RxScheduler.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import com.dalnenia.nunchee.fx.core.reactive.DefaultRxScheduler
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler

import dagger.Module
import dagger.Provides

@Module(includes = [HttpModule::class, APIModule::class,
    LocalSourceModule::class, RepositoryModule::class, CoreUtilsModule::class, CoreBindingModule::class])
class DICoreModule {
    @Provides
    fun provideScheduler(): RxScheduler{
        // DefaultRxScheduler is a single object, so these unscoped calls still share it.
        return DefaultRxScheduler
    }
}
