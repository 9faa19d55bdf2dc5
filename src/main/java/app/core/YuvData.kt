/*
 * Pairs a YUV byte array with a presentationTimeUs value. equals and hashCode compare the array by
 * content, since a data class would otherwise compare arrays by reference.
 */
package app.core

data class YuvData(
    var yuvByteArray: ByteArray,
    var presentationTimeUs: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (YuvData::class.java != other?.javaClass) return false
        other as YuvData
        if (!yuvByteArray.contentEquals(other.yuvByteArray)) return false
        return presentationTimeUs == other.presentationTimeUs
    }

    override fun hashCode(): Int {
        return yuvByteArray.contentHashCode() * 31 + presentationTimeUs.hashCode()
    }
}
