/*
 * Wraps every navigation listener so that, when it accepts a selection, the picked item's icon
 * grows to double size and then springs back.
 */
package com.dalnenia.nunchee.fx.core.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.google.android.material.bottomnavigation.BottomNavigationView

private const val DEFAULT_SCALE = 1.0f
private const val MAX_SCALE = 2.0f
private const val BASE_DURATION = 300L
private const val VARIABLE_DURATION = 300L

/**
 * Bottom navigation bar of the scenes whose layout is "BottomNavigation": a material
 * [BottomNavigationView] that gives the icon of the item the user picks a short scale bounce.
 */
class FXBottomNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * A null listener stays null, so clearing still works. The bounce plays only when the wrapped
     * listener returns true, and that result is passed back unchanged.
     */
    override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        super.setOnNavigationItemSelectedListener(listener?.let { wrapped ->
            OnNavigationItemSelectedListener { item ->
                val selected = wrapped.onNavigationItemSelected(item)
                if (selected) {
                    animateIcon(item.itemId)
                }
                selected
            }
        })
    }

    private fun animateIcon(itemId: Int) {
        // Finds the item view by its menu id, then its material icon child; if either is missing,
        // nothing animates.
        val icon = findViewById<View>(itemId)?.findViewById<View>(com.google.android.material.R.id.icon) ?: return
        // Stops any bounce still running from a quick earlier tap before the new one begins.
        icon.animate().cancel()
        icon.animate()
                .scaleX(MAX_SCALE)
                .scaleY(MAX_SCALE)
                .setDuration(BASE_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // The second phase is chained here: after 300 ms of decelerating growth to
                    // 2.0, the icon overshoots back to 1.0 over another 300 ms.
                    icon.animate()
                            .scaleX(DEFAULT_SCALE)
                            .scaleY(DEFAULT_SCALE)
                            .setDuration(VARIABLE_DURATION)
                            .setInterpolator(OvershootInterpolator())
                            .start()
                }
                .start()
    }
}
