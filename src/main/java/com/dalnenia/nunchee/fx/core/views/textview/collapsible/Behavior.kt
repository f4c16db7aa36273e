package com.dalnenia.nunchee.fx.core.views.textview.collapsible

/**
 * How a collapsible text behaves: the lines shown while collapsed, the action text that expands it
 * and the optional one that collapses it again.
 */
class Behavior(
        val maxLines: Int,
        val seeMore: Action.Expand,
        val seeLess: Action.Collapse?
) {
    sealed class Action(val text: String) {
        class Expand(text: String) : Action(text)
        class Collapse(text: String) : Action(text)
    }
}
