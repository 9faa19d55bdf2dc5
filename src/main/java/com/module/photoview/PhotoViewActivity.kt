/*
 * Shows the pictures of a PhotoInfo received through the intent in a swipeable pager with a page
 * counter, and saves the picture on screen to the device's image collection. initData reads the
 * extra and builds the adapter, and initViews then attaches it, so that order must hold. Saving is
 * split in two: a click sets downloadRequested and asks the PermissionViewModel to check, and the
 * result observer clears the flag and, if all permissions were granted, calls downloadImage.
 * downloadImage fetches the current page's URL with Glide, turns the result into bytes and hands
 * them to saveImage, which writes them through MediaStoreUtil.
 */
package com.module.photoview

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.webkit.WebView
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.module.common.file.MediaStoreUtil
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.core.AbstractBindingFragment
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import app.core.PhotoPagerAdapter
import app.core.PhotoPreviewBinding
import app.core.StringUtils
import app.core.ToastUtils
import com.bumptech.glide.request.transition.Transition
import app.core.R as CommonR

class PhotoViewActivity : AbstractBindingFragment<PhotoPreviewBinding>(), View.OnClickListener {

    /**
     * An empty default lets the screen open even when the intent has no extra; initData replaces
     * it.
     */
    private var photoInfo: PhotoInfo = PhotoInfo()

    /**
     * Updated by the page callback and read by downloadImage to pick which URL to fetch.
     */
    var currentPosition = 0
        private set

    private var adapter: PhotoPagerAdapter? = null

    /**
     * Set only by the save button, so permission results that arrive without a pending click are
     * ignored.
     */
    private var downloadRequested = false

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        permissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        permissionViewModel?.requestPermissionsResult?.observe(this@PhotoViewActivity) {
            // The flag is cleared before acting, so one click leads to at most one download
            // attempt.
            if (!downloadRequested) return@observe
            downloadRequested = false
            // all() is true for an empty result list, so an empty result is treated as granted.
            val allMatch = it.all { result -> result.result }
            if (allMatch) {
                downloadImage()
            } else {
                ToastUtils.showLong(this@PhotoViewActivity, CommonR.string.permission_denied)
            }
        }
        // Enter and exit use the same transition, pairing with the scene transition options passed
        // by start.
        window.apply {
            enterTransition =
                TransitionInflater.from(this@PhotoViewActivity).inflateTransition(CommonR.transition.photo_view_transition)
            exitTransition =
                TransitionInflater.from(this@PhotoViewActivity).inflateTransition(CommonR.transition.photo_view_transition)
        }
        intent?.apply {
            // An absent extra yields an empty PhotoInfo, which has position 0 and no images.
            photoInfo = IntentCompat.getParcelableExtra(this, EXTRA_INFO, PhotoInfo::class.java) ?: PhotoInfo()
            currentPosition = photoInfo.position
        }
        // The adapter needs the parsed info, which is why it is built here and only attached in
        // initViews.
        adapter = PhotoPagerAdapter(photoInfo)
    }

    override fun initViews() {
        super.initViews()
        binding?.firstImage?.setOnClickListener(this@PhotoViewActivity)
        binding?.secondImage?.setOnClickListener(this@PhotoViewActivity)
        binding?.pager?.adapter = adapter
        // Jumps to the starting page without animating through the pages before it.
        binding?.pager?.setCurrentItem(photoInfo.position, false)
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // The counter is 1-based: with 5 images on page index 2 it reads 3/5; with no
                // array the total shows as 1.
                binding?.counterText?.text = "${currentPosition + 1}/${photoInfo.imgArray?.size ?: 1}"
            }
        })
        // Sets the counter for the starting page right away, in the same format as the callback.
        binding?.counterText?.text = "${photoInfo.position + 1}/${photoInfo.imgArray?.size ?: 1}"
    }

    /**
     * Names the file from the local time to the second plus extName, so two saves within one
     * second get the same name; MediaStoreUtil's result above zero counts as success.
     */
    fun saveImage(bytes: ByteArray, extName: String = "jpeg") {
        val format = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val time = Date()
        val filename = "${format.format(time)}.${extName}"
        val uri = MediaStoreUtil.saveBytes(
            this@PhotoViewActivity,
            MediaStoreUtil.MediaType.Images,
            "", filename, bytes
        )
        if (uri > 0) {
            ToastUtils.showShort(this@PhotoViewActivity, R.string.save_success)
        } else {
            ToastUtils.showShort(this@PhotoViewActivity, "请重试1")
        }
    }

    fun downloadImage() {
        // The URL comes from currentPosition, so it follows the page the user is on.
        val url = photoInfo.imgArray?.get(currentPosition)
        if (url == null || StringUtils.isEmpty(url)) {
            ToastUtils.showShort(this@PhotoViewActivity, "请重试")
        } else {
            // The extension is everything after the last dot, so a URL ending in a.PNG gives PNG.
            val index = url.lastIndexOf(".")
            val extension = url.substring(index + 1)
            if (StringUtils.equals("gif", extension, true)) {
                // GIFs are loaded as GifDrawable so the source bytes, animation included, are
                // saved instead of a re-encoded frame.
                Glide.with(this@PhotoViewActivity)
                    .asGif()
                    .load(url)
                    .into(object : CustomTarget<GifDrawable>() {
                        override fun onResourceReady(
                            resource: GifDrawable,
                            transition: Transition<in GifDrawable>?
                        ) {
                            // Duplicating gives a separate position so the drawable's own buffer
                            // is left untouched, and clear sets position 0 and limit to capacity
                            // so get copies the whole buffer.
                            val bytes = ByteArray(resource.buffer.capacity())
                            ((resource.buffer.duplicate() as Buffer).clear() as ByteBuffer).get(bytes)
                            saveImage(bytes, extension)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else {
                Glide.with(this@PhotoViewActivity)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Only an all-lower or all-upper match picks PNG or WebP; any other
                            // spelling, such as Png, falls through to JPEG.
                            val format = when (extension) {
                                "PNG", "png" -> {
                                    Bitmap.CompressFormat.PNG
                                }

                                "WEBP", "webp" -> {
                                    // WEBP_LOSSY exists from API 30, where the plain WEBP constant
                                    // is deprecated.
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        Bitmap.CompressFormat.WEBP_LOSSY
                                    } else {
                                        Bitmap.CompressFormat.WEBP
                                    }
                                }

                                else -> Bitmap.CompressFormat.JPEG
                            }
                            // The saved name uses a lower-case extension that matches the encoder
                            // chosen above.
                            val realExtensionName = when (extension) {
                                "PNG", "png" -> {
                                    "png"
                                }

                                "WEBP", "webp" -> {
                                    "webp"
                                }

                                else -> "jpeg"
                            }
                            val outputStream = ByteArrayOutputStream()
                            // Quality 90 applies to JPEG and lossy WebP; PNG encoding is lossless
                            // and ignores it.
                            resource.compress(format, 90, outputStream)
                            outputStream.flush()
                            outputStream.close()
                            val bytes = outputStream.toByteArray()
                            saveImage(bytes, realExtensionName)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }

    /**
     * Re-encodes the top layer of the current page's image instead of fetching it again; with
     * three layers it reads index 2.
     */
    fun saveCurrentBitmap() {
        val drawable = adapter?.getCurrentHolder()?.binding?.firstImage?.drawable
        ((drawable as? LayerDrawable)?.getDrawable(((drawable as? LayerDrawable)?.numberOfLayers ?: 1) - 1) as? BitmapDrawable)?.bitmap.let { result ->
            if (result == null) {
                // let runs on null too, so a drawable that is not a LayerDrawable, or whose top
                // layer is not a bitmap, falls back to downloading.
                downloadImage()
            } else {
                val outputStream = ByteArrayOutputStream()
                result.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
                val bytes = outputStream.toByteArray()
                saveImage(bytes, "JPEG")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The first image acts as the close button.
            R.id.firstImage -> {
                onBackPressed()
            }

            R.id.secondImage -> {
                // Only marks the request; the download is started by the observer set up in
                // initData.
                downloadRequested = true
                binding?.apply {
                    permissionViewModel?.checkFeature(this@PhotoViewActivity, root, FeatureType.NEWS)
                }
            }
        }
    }

    override fun onDestroy() {
        // Detaches this screen from the permission result before the base class tears down.
        permissionViewModel?.requestPermissionsResult?.removeObservers(this@PhotoViewActivity)
        super.onDestroy()
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun getSimpleName2(): String {
        return TAG
    }

    override fun inflateBinding(): PhotoPreviewBinding {
        return PhotoPreviewBinding.inflate(layoutInflater)
    }

    companion object {

        @JvmField
        val TAG: String = PhotoViewActivity::class.java.simpleName

        /**
         * The extra key shared by start, startFromContext and initData.
         */
        const val EXTRA_INFO = "ExtraInfo"

        @JvmStatic
        fun start(activity: Activity, photoInfo: PhotoInfo, webView: WebView? = null) {
            if (webView != null) {
                activity.startActivity(
                    Intent(activity, PhotoViewActivity::class.java).putExtra(EXTRA_INFO, photoInfo),
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity, webView, "photoView"
                    ).toBundle()
                )
            } else {
                activity.startActivity(
                    Intent(activity, PhotoViewActivity::class.java).putExtra(EXTRA_INFO, photoInfo),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            }
        }

        @JvmStatic
        fun startFromContext(context: Context, photoInfo: PhotoInfo) {
            context.startActivity(
                Intent(context, PhotoViewActivity::class.java).putExtra(EXTRA_INFO, photoInfo)
            )
        }
    }
}
