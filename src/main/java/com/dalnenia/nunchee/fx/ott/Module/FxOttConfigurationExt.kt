/*
 * Turns a nullable map of filters into query parameters, keeping each key with its filter's
 * defaultValue.
 */
@file:JvmName("FxOttConfigurationExt")

package com.dalnenia.nunchee.fx.ott.Module

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter

fun Map<String,NuncheeFilter>?.mapQueryParams():Map<String,String>{
    // A null receiver yields an empty map, not null.
    return this?.entries?.map { (k,v) -> k to v.defaultValue}?.toMap()?: emptyMap()
}
