package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem
import java.util.Comparator

/**
 * Sorts a local playlist by order (ascending)
 */
class PlaylistItemComparator : Comparator<FXOTTPlaylistItem> {
    /**
     * This method is responsible for compare two FXOTTPlaylistItem objects
     *
     * @param o1 is an object of type FXOTTPlaylistItem.
     * @param o2 is an object of type FXOTTPlaylistItem.
     *
     * @return the value 0 if the argument o1 is equal to o2; a value less than 0 if o1
     * is numerically less than o2; and a value greater than 0 if o1 is numerically greater than o2
     */
    override fun compare(o1: FXOTTPlaylistItem, o2: FXOTTPlaylistItem): Int {
        // compareValues treats null as smaller, so if order can be null, those items sort first.
        // Items with equal orders compare as 0.
        return compareValues(o1.order, o2.order)
    }
}
