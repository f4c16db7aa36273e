/*
 * Joins sort fields with bare commas: [a, b] gives "a,b".
 */
package com.dalnenia.nunchee.fx.core.utils

fun List<String>.formattedSortFields(): String = this.joinToString(",")
