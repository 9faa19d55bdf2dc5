/*
 * Holds the settings for opening a web page: the target URL, where the request came from, share
 * text and behaviour flags. It is passed between Android components as a Parcelable. The init
 * block recomputes three flags from source, title and shareUrl, so values the caller passes for
 * them are replaced. writeToParcel writes the fields in a fixed order, and WebUrlCreator reads
 * them back in that order through the constructor, which runs init again.
 */
package com.android.module.app.ui.browser.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

data class WebUrl @JvmOverloads constructor(var url: String = "https://www.app.example/",
                                            var source: WebUrlSource = WebUrlSource.Normal,
                                            var title: String? = "",
                                            var summary: String? = "",
                                            var shareUrl: String? = "",
                                            var shareImageUrl: String? = "",
                                            var canRefreshing: Boolean = true,
                                            var disableLongClick: Boolean = false,
                                            var checkMobileNetwork: Boolean = false,
                                            var openNewActivity: Boolean = true,
                                            var finishParentActivity: Boolean = true,
                                            var downloadToExternal: Boolean = false,
                                            var shareable: Boolean = false,
                                            var hideTitle: Boolean = true) : Parcelable {

    /**
     * Parcels carry the constant's name, not its Int, and createFromParcel resolves it with
     * valueOf, so an unknown name throws IllegalArgumentException.
     */
    enum class WebUrlSource(var source: Int){
        Normal(0),
        News(1),
        Push(2),
        Rank(3),
        PickDevices(4),
        TestResult(5),
        PrivacyPolicy(6),
        AboutUs(7),
        DeviceComment(8),
        Message(9),
        UserCenter(10),
        DataManagement(11),
        DevAd(12),
        ZOL(13),
        Self(14),
        RootIntro(15),
        SystemNotification(16),
    }

    // These flags are derived from the source and content, overriding the values passed in.
    init {
        // The passed value is ignored, so the default of true never survives: Push gives true, and
        // Normal gives false.
        openNewActivity = source == WebUrlSource.News || source == WebUrlSource.Push;
        // PickDevices is shareable only when shareUrl has non-blank text, while News and Push are
        // shareable whatever shareUrl holds.
        shareable = (!shareUrl.isNullOrBlank() && source == WebUrlSource.PickDevices) || source == WebUrlSource.News || source == WebUrlSource.Push;
        // With title "Help" and source Normal this is false, and a null or whitespace-only title
        // gives true.
        hideTitle = title.isNullOrBlank() || source == WebUrlSource.News || source == WebUrlSource.Push;
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel one for one, with each boolean
     * stored as the int 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(source.name)
        out.writeString(title)
        out.writeString(summary)
        out.writeString(shareUrl)
        out.writeString(shareImageUrl)
        out.writeInt(if(canRefreshing) 1 else 0)
        out.writeInt(if(disableLongClick) 1 else 0)
        out.writeInt(if(checkMobileNetwork) 1 else 0)
        out.writeInt(if(openNewActivity) 1 else 0)
        out.writeInt(if(finishParentActivity) 1 else 0)
        out.writeInt(if(downloadToExternal) 1 else 0)
        out.writeInt(if(shareable) 1 else 0)
        out.writeInt(if(hideTitle) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebUrl> = WebUrlCreator()
    }

    class WebUrlCreator : Parcelable.Creator<WebUrl> {
        override fun createFromParcel(parcel: Parcel): WebUrl {
            // A null url or source name throws NullPointerException here. The last three flag ints
            // must still be read to keep later reads aligned, even though init overwrites them.
            return WebUrl(parcel.readString()!!,
                WebUrlSource.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0);
        }

        override fun newArray(size: Int): Array<WebUrl?> {
            return arrayOfNulls(size)
        }
    }
}
