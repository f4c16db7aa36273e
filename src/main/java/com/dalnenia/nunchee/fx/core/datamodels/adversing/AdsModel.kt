/*
 * Holds one ad entry that Jackson fills from JSON, skipping unknown keys; absent fields stay null,
 * and isSmart stays false.
 */
package com.dalnenia.nunchee.fx.core.datamodels.adversing

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

@JsonIgnoreProperties(ignoreUnknown = true)
class AdsModel{
    var sections : List<String>? =null
    var type: String? = null
    var isSmart = false
    var size: ArrayList<ArrayList<Int>>? = null
    var source: String? = null
    /**
     * _id and id are separate properties, and nothing here links or syncs them.
     */
    var _id: String? = null
    var id: String? = null
    var title: NuncheeText? = null
    var platforms: List<String>? = null



}
