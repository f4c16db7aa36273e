/*
 * Fetches one video's data from the assets API, with the request options fixed by the companion
 * constants so that callers pass only the video id.
 */
package com.dalnenia.nunchee.fx.core.usecase.video

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel
import com.dalnenia.nunchee.fx.core.remote.api.AssetsAPI

import io.reactivex.Single

import javax.inject.Inject

class GetVideoUseCase @Inject constructor(private val assetsAPI: AssetsAPI)  {
    fun getVideo(videoId:String): Single<FXResponse<FXVideoJsonModel>> {
        return assetsAPI.getVideo(videoId, USE_JSON, VIDEO_FORMAT, VIDEO_QUALITY)
    }
    /**
     * These constants are passed by position to assetsAPI.getVideo, so changing one alters every
     * video request made through this use case.
     */
    companion object {
        const val USE_JSON = true
        const val VIDEO_FORMAT = "hls"
        const val VIDEO_QUALITY = "3"
    }
}
