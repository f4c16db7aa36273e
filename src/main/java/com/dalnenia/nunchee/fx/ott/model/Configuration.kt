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
    val type: String

    /**
     * Name of the theme
     * */
    val theme: String

    /**
     * Playlist to load
     * */
    val playlists: List<FXOTTPlaylistItem>?


    /**
     * Option to show or hide a "share" action
     * */
    val shareable: Boolean

    /**
     * Determines if a transparent color must be used on the navigation bar.
     * */
    val transparentNavBar: Boolean

    /**
     * Determines if the screen must show subtitle tags.
     * */
    val showSubtitleTags: Boolean

    /**
     * Name of the intent used to trigger refreshes.
     * */
    val refreshIntentName: String

    /**
     * Determines default cell type.
     * */
    val defaultCellType: String?

    /**
     * Determines playlist type.
     * */
    val playlistType: String

    /**
     * Option to load or not the featured content.
     * */
    val loadFeaturedContent: Boolean

    /**
     * Option to enable the lazy loader.
     * */
    val enableLazyLoader: Boolean

    val useFullscreenLoader: Boolean

    val autoloadNextPages: Boolean

    val nextPlaylistToLoad: Int

    val initialPlaylistToLoad: Int

    val viewPager: Boolean

    val useSections: Boolean

    val sortDesc: Boolean
    val filterDataWithoutDetails: Boolean
    val carrouselAutoscrollEnabled: Boolean
    val carrouselAutoscrollTime: Long
    val useStickyHeaders: Boolean
    val emptyIcon: GenericImage?
    val emptyText: NuncheeText?
    val sortFields: List<String>?
    val extraFilters: Map<String, NuncheeFilter>?
    val extraParams: Map<String, NuncheeFilter>?
    val collapsibleDescriptionConfig: CollapsibleDescriptionConfig?

    data class CollapsibleDescriptionConfig(val maxNumberOfLines: Int,
                                            val expandActionText: NuncheeText?,
                                            val collapseActionText: NuncheeText?):
            Parcelable {

        // Zero because no file descriptors are written to the parcel.
        override fun describeContents(): Int {
            return 0
        }

        // Writes maxNumberOfLines first, then the two texts as Serializable. createFromParcel must
        // read in exactly this order, or the values land in the wrong fields.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxNumberOfLines)
            parcel.writeSerializable(expandActionText)
            parcel.writeSerializable(collapseActionText)

        }

        class Creator : Parcelable.Creator<CollapsibleDescriptionConfig> {

            override fun createFromParcel(`in`: Parcel): CollapsibleDescriptionConfig? {
                // Reads back in writeToParcel order. A text written as null comes back as null.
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
