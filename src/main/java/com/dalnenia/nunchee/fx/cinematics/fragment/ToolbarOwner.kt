/*
 * Lets an implementer report whether it will own the toolbar for a given Set.
 */
package com.dalnenia.nunchee.fx.cinematics.fragment

import com.dalnenia.nunchee.fx.cinematics.Model.Set

interface ToolbarOwner {

	fun willOwnToolbar(set: Set): Boolean
}
