/*
 * Collects menu items and turns them into options-menu entries. appendMenuItem stores an item and
 * calls invalidateOptionsMenu so the activity rebuilds its menu through onCreateOptionsMenu.
 * There, each item is added with a theme icon tinted in the theme text color, its click lambda,
 * and show-if-room placement.
 */
package com.dalnenia.nunchee.fx.cinematics.view

import android.app.Activity
import android.graphics.PorterDuff
import android.view.Menu
import androidx.annotation.DrawableRes
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes

class ToolbarHandler {
    data class MenuItem(
            val title: String,
            @DrawableRes val icon: Int,
            val onClickFn: () -> Unit
    )

    // Must be a linked set so menu items keep their insertion order.
    private val menuItems = mutableSetOf<MenuItem>()

    /**
     * Adding an item equal to one already stored leaves the set unchanged. Because MenuItem is a
     * data class, equality compares the title, the icon and the lambda reference.
     */
    fun appendMenuItem(activity: Activity, menuItem: MenuItem) {
        menuItems.add(menuItem)
        activity.invalidateOptionsMenu()
    }

    fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menuItems.isEmpty()) {
            // Returning false when nothing has been appended tells Android not to show the menu.
            return false
        }

        menuItems.forEach { menuItem ->
            /* Tint the theme icon with the theme text colour */
            val icon = FXThemeManager
                    .with(FXCoreApplication.getInstance())
                    .getThemeIcon(menuItem.icon)
                    .apply {
                        setColorFilter(
                                NuncheeThemes.getTextColorByNuncheeColor(20001),
                                PorterDuff.Mode.SRC_IN
                        )
                    }

            menu.add(menuItem.title)
                    .setIcon(icon)
                    .setOnMenuItemClickListener {
                        menuItem.onClickFn()
                        true
                    }
                    .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return true
    }
}
