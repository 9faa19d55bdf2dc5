/*
 * Shows feedback image slots backed by a shared, mutable list of Uris in which a null entry is the
 * "add" slot. Binding loads each Uri with Glide and shows a close button, or shows the add icon
 * for a null slot. Each view's tag holds its Uri, so clicks know which entry they act on. Tapping
 * the add slot asks the activity's permission view model for gallery access and launches an image
 * picker when its result LiveData emits. Picking or removing an image edits the list in place and
 * then redraws every row.
 */
package com.android.module.app.ui.feedback.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide as ImageLoader
import app.core.ItemFeedbackImageBinding
import com.android.module.app.R
import com.android.module.app.ui.feedback.activity.FeedbackActivity

class FeedbackImageAdapter(val activity: FeedbackActivity, private val imageUris: ArrayList<Uri?>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once the gallery result has an observer, so repeated taps don't attach more observers
     * that would each launch the picker.
     */
    private var galleryResultObserved = false

    inner class FeedbackImageViewHolder(val binding: ItemFeedbackImageBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.feedbackImage.setOnClickListener(this)
            binding.feedbackImageClose.setOnClickListener(this)
        }

        fun bind(item: Uri?) {
            item?.apply {
                ImageLoader.with(binding.root.context)
                    .load(this)
                    .placeholder(com.antutu.benchmark.auto.R.mipmap.ic_add)    // 加载中的占位图
                    .error(com.antutu.benchmark.auto.R.mipmap.ic_add)          // 错误时的占位图
                    .into(binding.feedbackImage)
                binding.feedbackImageClose.visibility = View.VISIBLE
            } ?: run {
                binding.feedbackImage.setImageResource(com.antutu.benchmark.auto.R.mipmap.ic_add)
                binding.feedbackImageClose.visibility = View.GONE
            }
            binding.feedbackImage.tag = item
            binding.feedbackImageClose.tag = item
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.itemFeedbackImage -> {
                    // A null tag marks the add slot, and tapping a slot that holds an image does
                    // nothing.
                    v?.tag ?: run {
                        activity.permissionViewModel?.showGalleryAsk(activity)
                        if (!galleryResultObserved) {
                            activity.permissionViewModel?.openGalleryAskResult?.let { result ->
                                galleryResultObserved = true
                                // Every emission launches the picker, whatever value it carries.
                                result.observe(activity) {
                                    pickImageLauncher.launch("image/*")
                                }
                            }
                        }
                    }
                }
                R.id.itemFeedbackImageClose -> {
                    if (v?.tag != null) {
                        val imageUris = imageUris
                        // With four images there is no add slot, so a null is added back. For
                        // example, closing b in [a,b,c,d] gives [a,c,d,null].
                        if (imageUris?.size == 4 && !imageUris.contains(null)) {
                            imageUris.remove(v.tag)
                            imageUris.add(null)
                        } else {
                            imageUris?.remove(v.tag)
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Registered while the adapter is being built, so the activity has to create the adapter
     * before it reaches the STARTED state.
     */
    private val pickImageLauncher = activity.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // When the list is full, the entry at index 3 is replaced. For example, [a,b,c,null]
            // becomes [a,b,c,uri].
            if (imageUris?.size == 4) {
                imageUris.removeAt(3)
                imageUris.add(uri)
            } else {
                // Inserting before the last entry keeps the add slot at the end. For example,
                // [a,null] becomes [a,uri,null].
                imageUris?.add(imageUris.size - 1, uri)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates a FeedbackImageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeedbackImageViewHolder).bind(imageUris?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeedbackImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeedbackImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return imageUris?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_feedback_image
    }
}
