/*
 * Gives Gson the full generic type List<OTTPlaylistItemModel>, which a plain class literal loses
 * to erasure.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import com.google.gson.reflect.TypeToken
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel

class OttHomeViewModelBuildPaginatedPlaylistDataInlinedValueFromClosure : TypeToken<List<OTTPlaylistItemModel>>()
