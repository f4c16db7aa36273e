/*
 * Turns ad models into JW Player ad breaks for one ad source. Ads are first filtered by their type
 * string, then each is mapped to an AdBreak built from its computed offset, the source type and
 * ad.source.
 */
package com.dalnenia.nunchee.jwplayer.Components.logic

import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.ads.AdSource
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.VastModel

class AdScheduler {

    companion object {
        const val VAST_AD_TYPE = "VAST"
        const val IMA_AD_TYPE = "GOOGLE IMA"
    }

    private fun calculateOffset(ad : VastModel) : String{
        // A null break timing yields a pre-roll; otherwise the value becomes a percentage offset,
        // e.g. 50 gives "50%".
        return if(ad.breakTiming == null) "pre" else "${ad.breakTiming}%"
    }

    /*
    *   Parse the ad breaks and schedule the ads.
    * */
    fun scheduleAdsOfSourceType(
        ads: List<VastModel>,
        sourceType : AdSource
    ): List<AdBreak> {

        return ads.filter {
            // Ads with a null type are dropped. VAST requires a case-insensitive exact match,
            // while IMA only needs the type to contain "GOOGLE IMA" in any case.
            it.type?.let { type ->
                when(sourceType){
                    AdSource.VAST -> return@filter type.equals(VAST_AD_TYPE, true)
                    AdSource.IMA -> return@filter type.contains(IMA_AD_TYPE,true)
                }
            }
            return@filter false
        }.map { ad ->
            AdBreak(
                calculateOffset(ad),
                sourceType,
                ad.source)
        }
    }
}
