/*
 * The Gson target of the model-rating reply: SerializedName binds the server's short keys to
 * longer property names, and the defaults give 0 and null when a key is missing.
 */
package com.module.network.entity.home

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer of getDevicePraise (Bu api/?action=getmodel): isdata is 1 when the server knows the
 * model, and praise then holds its good-rating share (for example "85%").
 */
@Keep
data class DevicePraise @JvmOverloads constructor(
    @SerializedName(value = "isdata")
    var isDataValue: Int = 0,
    @SerializedName(value = "data")
    var praiseValue: Praise? = null
) {
    /**
     * Nested so that data maps to an object; the share stays the server's text, such as "85%", not
     * a number.
     */
    @Keep
    data class Praise @JvmOverloads constructor(
        @SerializedName(value = "goodpercent")
        var goodPercentValue: String? = null
    )
}
