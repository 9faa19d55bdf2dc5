/*
 * Shows one image, given by a drawable resource id in the fragment arguments, and reports taps to
 * a PreviewViewModel shared with the host activity. initData obtains the activity-scoped view
 * model, and initViews wires the click listener. initObservers shows a placeholder and starts a
 * Glide bitmap load into ImageTarget, which fits wide bitmaps to the view width.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.preview.viewmodel.PreviewViewModel
import com.antutu.benchmark.auto.R
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PreviewFragment : BaseBindingFragment2<PreviewBinding>(),
  View.OnClickListener {
  companion object {
    const val EXTRA_IMAGE_RES_ID = "extraImageResId"

    @JvmStatic
    fun newInstance(bundle: Bundle): PreviewFragment {
      val fragment = PreviewFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Set in initData; a click before that would throw because the property is lateinit.
   */
  lateinit var previewViewModel: PreviewViewModel

  override fun initData(savedInstanceState: Bundle?) {
    super.initData(savedInstanceState)
    val activity = requireActivity()
    previewViewModel = ViewModelProvider(activity).get(PreviewViewModel::class.java)
  }

  override fun initViews() {
    super.initViews()
    this.binding?.previewImageView?.setOnClickListener(this)
  }

  override fun initObservers(savedInstanceState: Bundle?) {
    super.initObservers(savedInstanceState)
    this.binding?.previewImageView?.setImageResource(R.mipmap.ic_back_empty)
    val bundle = this.arguments
    if (bundle != null) {
      // getInt yields 0 when the key is absent.
      val extraImageResId = bundle.getInt(EXTRA_IMAGE_RES_ID)
      binding?.previewImageView?.let {
        ImageLoader
          .with(requireActivity())
          .asBitmap()
          .placeholder(R.mipmap.ic_back_empty)
          .load(extraImageResId)
          .into(PreviewFragment.ImageTarget(it))
      }
    }
  }

  // Scales the loaded bitmap down to the view's measured width, keeping its aspect ratio
  class ImageTarget(private val view: ImageView) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      try {
        // measuredWidth is 0 until the view has been laid out; the positive-width check below then
        // shows the bitmap unscaled.
        val parentWidth = view.measuredWidth
        val currentWidth = resource.width

        if (currentWidth > parentWidth) {
          // Multiplying before dividing keeps integer precision: a 2000x1000 bitmap in a 1000 px
          // wide view gives 1000*1000/2000 = 500, so it is scaled to 1000x500.
          val proportion = resource.height * parentWidth / currentWidth
          if (parentWidth > 0 && proportion > 0) {
            val scaledBitmap = Bitmap.createScaledBitmap(
              resource, parentWidth,
              proportion, false
            )
            view.setImageBitmap(scaledBitmap)
          } else {
            view.setImageBitmap(resource)
          }
        } else {
          view.setImageBitmap(resource)
        }
      } catch (e: Exception) {
      }
    }
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewBinding {
    return PreviewBinding.inflate(inflater, container, false)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      com.android.module.app.R.id.previewImageView -> {
        // postValue may be called from any thread; observers of the click LiveData receive true on
        // the main thread.
        previewViewModel.getClickView().postValue(true)
      }
    }
  }

}
