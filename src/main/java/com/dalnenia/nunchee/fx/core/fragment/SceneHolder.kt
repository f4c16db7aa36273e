/*
 * Contract through which callers can ask an implementer to hide its toolbar.
 */
package com.dalnenia.nunchee.fx.core.fragment

interface SceneHolder {
    fun hideToolbar()
}
