/*
 * Singleton registry that maps cut scene ids to hooks. Each hook asynchronously confirms whether a
 * cut may proceed. A hook has to be registered before verifyValidity can ask it.
 */
package com.dalnenia.nunchee.fx.cinematics.navigation

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CutTransitionHandler @Inject constructor() {

	interface CutTransitionHook {

		fun verifyCutValidity(callback: (Boolean) -> Unit)
	}

	private val cutHooks = mutableMapOf<String, CutTransitionHook>()

	/**
	 * Registering an id that already exists replaces the earlier hook.
	 */
	fun register(cutSceneId: String, cutTransitionHook: CutTransitionHook) {
		cutHooks[cutSceneId] = cutTransitionHook
	}

	fun isCutTransitionRegistered(id: String): Boolean {
		return cutHooks.containsKey(id)
	}

	/**
	 * An unregistered id reports false to the callback immediately, without asking any hook.
	 */
	fun verifyValidity(id: String, callback: (Boolean) -> Unit) {
		if (isCutTransitionRegistered(id)) {
			cutHooks.getValue(id).verifyCutValidity(callback)
		} else {
			callback(false)
		}
	}
}
