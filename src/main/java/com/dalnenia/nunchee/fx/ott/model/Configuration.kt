package com.dalnenia.nunchee.fx.ott.model

import android.os.Parcel
import android.os.Parcelable
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem

/**
 * Public API for the OTT configuration.
 * */
interface Configuration {
    /**
     * Type of the screen
     * */
    fun getType(): String

    /**
     * Name of the theme
     * */
    fun getTheme(): String

    /**
     * Playlist to load
     * */
    fun getPlaylists(): List<FXOTTPlaylistItem>


    /**
     * Option to show or hide a "share" action
     * */
    fun getShareable(): Boolean

    /**
     * Determines if a transparent color must be used on the navigation bar.
     * */
    fun getTransparentNavBar(): Boolean

    /**
     * Determines if the screen must show subtitle tags.
     * */
    fun getShowSubtitleTags(): Boolean

    /**
     * Name of the intent used to trigger refreshes.
     * */
    fun getRefreshIntentName(): String

    /**
     * Determines default cell type.
     * */
    fun getDefaultCellType(): String

    /**
     * Determines playlist type.
     * */
    fun getPlaylistType(): String

    /**
     * Option to load or not the featured content.
     * */
    fun getLoadFeaturedContent(): Boolean

    /**
     * Option to enable the lazy loader.
     * */
    fun getEnableLazyLoader(): Boolean

    fun getUseFullscreenLoader(): Boolean

    fun getAutoloadNextPages(): Boolean

    fun getNextPlaylistToLoad(): Int

    fun getInitialPlaylistToLoad(): Int

    fun getViewPager(): Boolean

    fun getUseSections(): Boolean

    fun getSortDesc(): Boolean
    fun getFilterDataWithoutDetails(): Boolean
    fun getCarrouselAutoscrollEnabled(): Boolean
    fun getCarrouselAutoscrollTime(): Long
    fun getUseStickyHeaders(): Boolean
    fun getEmptyIcon(): GenericImage?
    fun getEmptyText(): NuncheeText?
    fun getSortFields(): List<String>
    fun getExtraFilters(): Map<String, NuncheeFilter>?
    fun getExtraParams(): Map<String, NuncheeFilter>?
    fun getCollapsibleDescriptionConfig(): CollapsibleDescriptionConfig?

    data class CollapsibleDescriptionConfig(val maxNumberOfLines: Int,
                                            val expandActionText: NuncheeText?,
                                            val collapseActionText: NuncheeText?):
            Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxNumberOfLines)
            parcel.writeSerializable(expandActionText)
            parcel.writeSerializable(collapseActionText)

        }

        class Creator : Parcelable.Creator<CollapsibleDescriptionConfig> {

            override fun createFromParcel(`in`: Parcel): CollapsibleDescriptionConfig? {
                return CollapsibleDescriptionConfig(`in`.readInt(),
                        `in`.readSerializable() as NuncheeText?,
                        `in`.readSerializable() as NuncheeText?)

            }

            override fun newArray(size: Int): Array<CollapsibleDescriptionConfig?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }


    }
}
