/*
 * Builds the rounded, accent-coloured background that the product view puts behind its discount
 * badge.
 */
package com.dalnenia.nunchee.fx.core.views.commerce

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

import com.dalnenia.nunchee.fx.core.utils.Utilities

fun createAccentRoundedAlertDrawable(): Drawable {
    val radius = 16f // Border radius in pixels
    val cornerRadii = floatArrayOf(
        radius, radius, radius, radius,
        radius, radius, radius, radius
    )

    // The eight values give every corner the same x and y radius; null inset and inner radii make
    // a solid rounded rectangle rather than a ring.
    val shape = RoundRectShape(cornerRadii, null, null)
    val shapeDrawable = ShapeDrawable(shape).apply {
        paint.apply {
            color = Utilities.getColor(Utilities.COLOR_ACCENT)
            style = Paint.Style.FILL
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
        }
    }
    return shapeDrawable
}
