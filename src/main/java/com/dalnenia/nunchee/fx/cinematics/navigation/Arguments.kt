/*
 * Argument key names that anyone can read but only this object can reassign.
 */
package com.dalnenia.nunchee.fx.cinematics.navigation

object Arguments {
    var SCENE = "scene"
        private set
    var INTENT_FILTER = "intentFilter"
        private set
    var SERIALIZED_EXTRAS = "serializedExtras"
        private set
}
