/*
 * Holds one Retrofit client, built from the app context, and the UserEndpoints implementation
 * Retrofit generates from it; both are built once, on first access to Singleton.INSTANCE.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.remote.api.UserEndpoints
import retrofit2.Retrofit

class ApiInstance {
    var retrofit: Retrofit = FXServiceManager().setupRestClient(FXCoreApplication.getAppContext())
    /**
     * Must stay below retrofit, because property initializers run in declaration order.
     */
    val userEndpoints: UserEndpoints = retrofit.create(UserEndpoints::class.java)

    companion object Singleton {
        val INSTANCE: ApiInstance by lazy { ApiInstance() }
    }
}
