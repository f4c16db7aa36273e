/*
 * Captures List<NewsModel> as a runtime type so Gson can deserialize a JSON array into news
 * models.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import com.google.gson.reflect.TypeToken
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel

class OttHomeViewModelBuildPaginatedPlaylistDataInlinedValueFromClosure2 : TypeToken<List<NewsModel>>()
