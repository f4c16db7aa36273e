/*
 * Holds the display and loading settings for an OTT detail screen as an immutable value that
 * implements Configuration. It can also be passed through an Android Parcel. writeToParcel writes
 * every field in a fixed order, and the private constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Both sequences must change
 * together, field by field. Nullable lists, maps and the nested description config are each
 * preceded by a presence int (1 or 0), and lists and maps also by a count, which the companion's
 * helpers decode.
 */
package com.dalnenia.nunchee.fx.ott.model

import android.os.Parcel
import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem

import java.util.LinkedHashMap

/**
 * The private constructor passes its reads by position, so reordering these parameters also
 * changes which parcel value lands in which property.
 */
data class OttDetailConfiguration(val relationsCellType:String?,
                                  override val refreshIntentName: String,
                                  override val emptyText: NuncheeText?,
                                  override val emptyIcon: GenericImage?,
                                  override val useFullscreenLoader: Boolean,
                                  override val autoloadNextPages: Boolean,
                                  override val carrouselAutoscrollEnabled: Boolean,
                                  override val carrouselAutoscrollTime: Long,
                                  override val loadFeaturedContent: Boolean,
                                  override val playlistType: String,
                                  override val type: String,
                                  override val theme: String,
                                  override val useSections: Boolean,
                                  override val useStickyHeaders: Boolean,
                                  override val defaultCellType: String?,
                                  override val playlists: List<FXOTTPlaylistItem>?,
                                  override val transparentNavBar: Boolean,
                                  override val showSubtitleTags: Boolean,
                                  override val sortFields: List<String>?,
                                  override val extraFilters: Map<String, NuncheeFilter>?,
                                  override val sortDesc: Boolean,
                                  override val filterDataWithoutDetails: Boolean,
                                  override val enableLazyLoader: Boolean,
                                  override val initialPlaylistToLoad: Int,
                                  override val nextPlaylistToLoad: Int,
                                  override val viewPager:Boolean,
                                  override val extraParams: Map<String, NuncheeFilter>?,
                                  override val collapsibleDescriptionConfig: Configuration.CollapsibleDescriptionConfig?,
                                  override val shareable: Boolean): Parcelable, Configuration {
    // Each read fills the next parameter in order, so one read added or lost here shifts every
    // later field. Booleans come back as any nonzero int; non-null strings use !!, and the writer
    // never writes null for them.
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readSerializable() as NuncheeText?,
            parcel.readParcelable<GenericImage>(OttDetailConfiguration::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            readPlaylistList(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.createStringArrayList(),
            readExtraFilters(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            readExtraFilters(parcel),
        if (parcel.readInt() != 0) Configuration.CollapsibleDescriptionConfig.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0
    )

    // The write order here is the read order in the private constructor; keep both in step when
    // adding a field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(relationsCellType)
        parcel.writeString(refreshIntentName)
        // emptyText travels as a Serializable, not a Parcelable, and is cast back to NuncheeText?
        // on read.
        parcel.writeSerializable(emptyText)
        parcel.writeParcelable(emptyIcon, flags)
        // Booleans are encoded as 1 or 0 because they are written as plain ints.
        parcel.writeInt(if (useFullscreenLoader) 1 else 0)
        parcel.writeInt(if (autoloadNextPages) 1 else 0)
        parcel.writeInt(if (carrouselAutoscrollEnabled) 1 else 0)
        parcel.writeLong(carrouselAutoscrollTime)
        parcel.writeInt(if (loadFeaturedContent) 1 else 0)
        parcel.writeString(playlistType)
        parcel.writeString(type)
        parcel.writeString(theme)
        parcel.writeInt(if (useSections) 1 else 0)
        parcel.writeInt(if (useStickyHeaders) 1 else 0)
        parcel.writeString(defaultCellType)
        // For two playlists this writes 1, 2, then both items; null writes only 0. An empty list
        // writes 1, 0, so it stays distinct from null.
        if (playlists != null){
            parcel.writeInt(1)
            parcel.writeInt(playlists.size)
            playlists.forEach {
                // writeParcelable records each item's class, which lets readParcelable rebuild it
                // with this class's loader.
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (transparentNavBar) 1 else 0)
        parcel.writeInt(if (showSubtitleTags) 1 else 0)
        // writeStringList handles null itself, so no presence flag is written;
        // createStringArrayList reads it back.
        parcel.writeStringList(sortFields)

        // Entries go out in the map's iteration order and are read back into a LinkedHashMap, so
        // that order is kept.
        if (extraFilters != null){
            parcel.writeInt(1)
            parcel.writeInt(extraFilters.size)
            extraFilters.forEach{ entry ->
                parcel.writeString(entry.key)
                parcel.writeParcelable(entry.value, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (sortDesc) 1 else 0)
        parcel.writeInt(if (filterDataWithoutDetails) 1 else 0)
        parcel.writeInt(if (enableLazyLoader) 1 else 0)
        parcel.writeInt(initialPlaylistToLoad)
        parcel.writeInt(nextPlaylistToLoad)
        parcel.writeInt(if (viewPager) 1 else 0)

        // extraParams uses the same layout as extraFilters, so the reader reuses readExtraFilters
        // for it.
        if (extraParams != null){
            parcel.writeInt(1)
            parcel.writeInt(extraParams.size)
            extraParams.forEach{ entry ->
                parcel.writeString(entry.key)
                parcel.writeParcelable(entry.value, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // The nested config writes its fields inline with no class name, so the reader must call
        // its CREATOR directly after the flag.
        collapsibleDescriptionConfig?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // shareable is written last and must stay the last value read.
        parcel.writeInt(if(shareable) 1 else 0)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through the static CREATOR field, which this companion's name
    // produces.
    companion object CREATOR : Parcelable.Creator<OttDetailConfiguration> {
        override fun createFromParcel(parcel: Parcel): OttDetailConfiguration {
            return OttDetailConfiguration(parcel)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<OttDetailConfiguration?> {
            return arrayOfNulls(size)
        }

        // A presence flag, then the size, then the items.
        private fun readPlaylistList(parcel: Parcel): List<FXOTTPlaylistItem>? {
            // A 0 flag means the list was null. An empty list arrives as flag 1 with size 0.
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<FXOTTPlaylistItem>(size)
            repeat(size) {
                // The !! fails if a null item was written; items come from a non-null element
                // list.
                list.add(parcel.readParcelable<FXOTTPlaylistItem>(OttDetailConfiguration::class.java.classLoader)!!)
            }
            return list
        }

        // A presence flag, then the size, then key/value pairs.
        private fun readExtraFilters(parcel: Parcel): Map<String, NuncheeFilter>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            // Presizing to the written count avoids rehashing while the entries are read.
            val map = LinkedHashMap<String, NuncheeFilter>(size)
            repeat(size) {
                // The key is read before the value, matching the key-then-value write order.
                map[parcel.readString()!!] = parcel.readParcelable<NuncheeFilter>(OttDetailConfiguration::class.java.classLoader)!!
            }
            return map
        }
    }
}
