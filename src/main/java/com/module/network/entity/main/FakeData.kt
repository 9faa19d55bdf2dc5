/*
 * The Gson target of the reply. code defaults to -1, so a reply without a code never reads as 1,
 * and msg defaults to an empty string.
 */
package com.module.network.entity.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of checkdata/index (the anti-cheat data): with code 1, data.scoreVerify holds the
 * verification data that MainViewModel.checkFakesData stores as test_683data_v2.gz.
 */
@Keep
data class FakeData @JvmOverloads constructor(
    @SerializedName("code")
    var code: Int = -1,
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("msg")
    var msg: String? = ""
) {
    /**
     * scoreVerify stays null when the reply has no data object or no such key.
     */
    @Keep
    data class Data @JvmOverloads constructor(
        @SerializedName("scoreVerify")
        var scoreVerify: String? = null
    )
}
