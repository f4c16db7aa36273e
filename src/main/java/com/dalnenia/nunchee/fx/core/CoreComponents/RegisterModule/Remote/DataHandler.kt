/*
 * Builds one shared handler holding a RegisterModuleApi made from a non-token service instance;
 * callers reach it through INSTANCE and getRegisterModuleDataHandler.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Remote

import com.dalnenia.nunchee.fx.core.FXServiceManager

class DataHandler private constructor() {
    private val registerModuleDataHandler:RegisterModuleApi

    init {
        val serviceManager = FXServiceManager()
        // The service manager is a local, so only the API built from it stays alive after init.
        serviceManager.setupNonTokenRestClient()
        registerModuleDataHandler= serviceManager.userNonTokenInstance().run {
            RegisterModuleApi(this)
        }
    }

    companion object Singleton {
        /**
         * by lazy creates the handler on first access and is synchronized by default, so only one
         * is made.
         */
        val INSTANCE: DataHandler by lazy {
            DataHandler()
        }

        const val BASE_URL : String = "https://api.github.com"



    }

    fun getRegisterModuleDataHandler(): RegisterModuleApi {
        return registerModuleDataHandler
    }

}
