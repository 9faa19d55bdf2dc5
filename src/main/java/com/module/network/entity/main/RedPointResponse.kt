package com.module.network.entity.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of the unread check (ApiService.getUnreadRedPoint): data is the number of unread items.
 */
@Keep
data class RedPointResponse @JvmOverloads constructor(
    @SerializedName("isdata")
    var isdata: Int = 0,
    @SerializedName("data")
    var data: Int = 0,
    @SerializedName("desc")
    var desc: String? = ""
)
