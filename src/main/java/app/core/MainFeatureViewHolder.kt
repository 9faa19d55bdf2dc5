/*
 * Binds one home-screen main feature card and routes its taps. bindFeature fills the icon, title
 * and description views and stores the bound MainFeature in the root view's tag. The click
 * listener, registered once in init, reads that tag back on a tap and dispatches on the feature's
 * name to a HomeViewModel navigation call. Because the tag carries the data, a tap acts on
 * whatever item was bound last.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.module.app.R
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskCacheMode
import com.android.module.app.ui.home.model.HomeMainFeatureEnum
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.module.network.entity.home.HomeMainFeature

class MainFeatureViewHolder constructor(val viewBinding: HomeMainFeatureBinding) :
    RecyclerView.ViewHolder(viewBinding.root), View.OnClickListener {

    init {
        viewBinding.root.setOnClickListener(this)
    }

    fun bindFeature(
        data: HomeMainFeature.MainFeature?,
    ) {
        if (data != null) {
            try {
                // The icon is first read as a drawable resource id. A non-numeric string makes
                // toInt throw, and the catch passes it to the image loader instead, which shows
                // the default news image while loading or on failure. A null icon leaves the icon
                // view untouched.
                data.icon?.let {
                    viewBinding.featureIcon.setImageResource(it.toInt())
                }
            } catch (e: Exception) {
                // the icon is not a resource id, so it is loaded as an image address
                ImageLoader.with(viewBinding.root.context)
                    .load(data.icon)
                    .placeholder(R.drawable.item_news_defualt_img)
                    .error(R.drawable.item_news_defualt_img)
                    .diskCacheStrategy(DiskCacheMode.ALL)
                    .centerCrop()
                    .into(viewBinding.featureIcon)
            }

            viewBinding.featureTitle.text = data.title

            val descSub = data.descSub
            // A missing or blank descSub switches to the single desc line. Each branch sets all
            // three visibilities, so a recycled card keeps no layout from its previous item.
            if (descSub == null || StringUtils.isBlank(descSub)) {
                viewBinding.featureDesc.visibility = View.GONE
                viewBinding.featureDescSub.visibility = View.GONE
                viewBinding.featureDescOne.visibility = View.VISIBLE
                viewBinding.featureDescOne.text = data.desc

            } else {
                viewBinding.featureDesc.visibility = View.VISIBLE
                viewBinding.featureDescSub.visibility = View.VISIBLE
                viewBinding.featureDescOne.visibility = View.GONE
                viewBinding.featureDesc.text = data.desc
                viewBinding.featureDescSub.text = data.descSub
            }

            viewBinding.root.tag = data
        }
    }

    override fun onClick(view: View?) {
        view?.let { currentView ->
            if (currentView.tag is HomeMainFeature.MainFeature) {
                val feature = currentView.tag as HomeMainFeature.MainFeature
                val context = currentView.context

                // A tag that is not a MainFeature, or a name matching no alias, does nothing.
                // VERIFY and HTML open the same screen, and AI also passes descSub.
                when (feature.name) {
                    HomeMainFeatureEnum.VERIFY.alias -> HomeViewModel.openWaitingOrVerify(context)
                    HomeMainFeatureEnum.AI.alias -> HomeViewModel.openAiBenchmark(
                        context,
                        feature.descSub
                    )

                    HomeMainFeatureEnum.DEVICE.alias -> HomeViewModel.openDeviceInfo(context, 9)
                    HomeMainFeatureEnum.HTML.alias -> HomeViewModel.openWaitingOrVerify(context)
                    HomeMainFeatureEnum.STRESS.alias -> HomeViewModel.openStressTest(context, 10)
                    HomeMainFeatureEnum.BATTERY.alias -> HomeViewModel.navigateToTest(context, 8)
                    HomeMainFeatureEnum.NET.alias -> HomeViewModel.openNet(context)
                    HomeMainFeatureEnum.STORAGE.alias -> HomeViewModel.openStorageTest(context)
                }
            }
        }
    }
}
