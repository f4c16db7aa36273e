/*
 * A singleton holding two flags shared by all AuthorizationInterceptor calls: a refresh is
 * running, and basic app credentials are forced.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SecurityProperties @Inject constructor() {
    val refreshingToken = AtomicBoolean()
    val forceBasicAppAuthentication = AtomicBoolean()
}
