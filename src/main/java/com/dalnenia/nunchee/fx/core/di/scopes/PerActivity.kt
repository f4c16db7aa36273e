/*
 * Runtime-retained Dagger scope; bindings marked with it are shared within one scoped component.
 */
package com.dalnenia.nunchee.fx.core.di.scopes

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
