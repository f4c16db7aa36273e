/*
 * Provides one FacebookGraph per fragment scope, built with a lambda so the current access token
 * is read when the requester calls it, not at injection.
 */
package com.dalnenia.nunchee.fx.core.di.modules.register

import com.facebook.AccessToken
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraph
import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraphRequester
import dagger.Module
import dagger.Provides

@Module
class RegisterModule {
    @Provides
    @PerFragment
    fun provideFacebookGraph() : FacebookGraph = FacebookGraphRequester { AccessToken.getCurrentAccessToken() }
}
