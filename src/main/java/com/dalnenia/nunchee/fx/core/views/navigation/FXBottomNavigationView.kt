package com.dalnenia.nunchee.fx.core.views.navigation

private const val DEFAULT_SCALE = 1.0f
private const val MAX_SCALE = 2.0f
private const val BASE_DURATION = 300L
private const val VARIABLE_DURATION = 300L
