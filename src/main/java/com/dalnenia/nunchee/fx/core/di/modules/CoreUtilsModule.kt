/*
 * Dagger module that picks the app-wide Logger from AppConfiguration.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.utils.logger.DebugLogger
import com.dalnenia.nunchee.fx.core.utils.logger.FirebaseLogger
import com.dalnenia.nunchee.fx.core.utils.logger.Logger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CoreUtilsModule{

    @Provides
    @Singleton
    fun provideLogger(appConfiguration: AppConfiguration): Logger{
        // When collectCrashLogs is true the logger is FirebaseLogger, otherwise DebugLogger.
        // @Singleton fixes that choice for the component's lifetime.
        return if(appConfiguration.collectCrashLogs) {
            FirebaseLogger()
        } else {
            DebugLogger()
        }
    }
}
