/*
 * Lazily creates one OttApi on the Ott service of its own FXServiceManager and exposes it through
 * Singleton.INSTANCE and getApiInstance().
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager

class OttRemoteInstance {

    val ottApiInstance: OttApi

    init {
        var mFXServiceManager = FXServiceManager()
        // Runs before ott is read, so the service comes from a manager whose REST client has been
        // set up; the returned client is not kept.
        mFXServiceManager.setupRestClient(FXCoreApplication.getAppContext())

        val service = mFXServiceManager.ott
        ottApiInstance = OttApi(service)
    }

    companion object Singleton {
        val INSTANCE: OttRemoteInstance by lazy { OttRemoteInstance() }
    }

    fun getApiInstance(): OttApi {
        return ottApiInstance
    }
}
