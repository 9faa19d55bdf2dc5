/*
 * Supplies a RecyclerView-based photo pager with one page per entry of photoInfo.imgArray, and
 * Glide loads each page's image from the entry at its position. The adapter holds the RecyclerView
 * it is attached to, from onAttachedToRecyclerView until onDetachedFromRecyclerView.
 * getCurrentHolder reads that reference to find the page that is fully on screen, and outside that
 * window it answers null.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.module.photoview.PhotoInfo

/**
 * The photo viewer's pages: one image per URL of the PhotoInfo, loaded into its page.
 */
class PhotoPagerAdapter(private val photoInfo: PhotoInfo) : RecyclerView.Adapter<PhotoPagerAdapter.Holder>() {

    class Holder(val binding: PhotoPageBinding) : RecyclerView.ViewHolder(binding.root)

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PhotoPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(holder.binding.firstImage).load(photoInfo.imgArray?.getOrNull(position)).into(holder.binding.firstImage)
    }

    /**
     * A null imgArray gives an empty pager, and getOrNull in onBindViewHolder keeps a position
     * past the array from throwing.
     */
    override fun getItemCount(): Int = photoInfo.imgArray?.size ?: 0

    /** The holder of the page the pager shows in full, or null before the pages are laid out. */
    fun getCurrentHolder(): Holder? {
        val list = recyclerView ?: return null
        // Only a completely visible page counts, so mid-swipe, when no page fills the view, this
        // is NO_POSITION and the method returns null; a layout manager other than
        // LinearLayoutManager also gives null.
        val position = (list.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) return null
        return list.findViewHolderForAdapterPosition(position) as? Holder
    }
}
