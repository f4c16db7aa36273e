/*
 * Returns the app's installed version name, or an empty string when the package manager cannot
 * find the package.
 */
@file:JvmName("Build")

package com.dalnenia.nunchee.fx.core.utils

import android.content.Context
import android.content.pm.PackageManager

fun appVersionName(context: Context): String {
    try {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (ex: PackageManager.NameNotFoundException) {
        return ""
    }

}
