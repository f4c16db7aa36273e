/*
 * Creates ViewModels from a Dagger-injected map of classes to providers. create first looks up the
 * requested class exactly, then falls back to the first entry whose key is a subclass of it. It
 * throws IllegalArgumentException when neither lookup matches.
 */
package com.dalnenia.nunchee.fx.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * ViewModel factory over the ViewModels bound into the Dagger map (see ViewModelKey)
 */
@Singleton
class GlobalViewModelFactory @Inject constructor(
        private val viewModelsRegistry: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val provider = viewModelsRegistry[modelClass]
                ?: viewModelsRegistry.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("unknown view model class $modelClass")
        return provider.get() as T
    }
}
