/*
 * Shows a ranking screen for one Ranking. createIntent packs the Ranking into an inner Bundle
 * stored under BUNDLE_RANKING_KEY. initData unpacks it, gets the RankViewModel and builds a
 * RankingFragment from a new bundle under the same "extraRanking" key. initFragment then adds that
 * fragment to rankingContainer, so initData must run first or the lateinit rankingFragment throws.
 */
package com.android.module.app.ui.rank.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import app.core.RankingBinding
import com.android.module.app.R
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.rank.model.Ranking
import com.android.module.app.ui.rank.viewmodel.RankViewModel

class RankingActivity : BaseActivity<RankingBinding>() {

    lateinit var viewModel: RankViewModel
    lateinit var rankingFragment: RankingFragment
    var ranking: Ranking? = null

    companion object {
        const val BUNDLE_RANKING_KEY = "bundleRanking"

        @JvmStatic
        fun createIntent(context: Context, ranking: Ranking): Intent {
            val intent = Intent(context, RankingActivity::class.java)
            val bundle = Bundle()
            // The inner key "extraRanking" has to match the key initData reads back and the key
            // the fragment bundle uses.
            bundle.putParcelable("extraRanking", ranking)
            intent.putExtra(BUNDLE_RANKING_KEY, bundle)
            return intent
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without this extra, ranking stays null and the fragment is still created, carrying a
        // null "extraRanking" entry.
        val bundle = intent?.getBundleExtra(BUNDLE_RANKING_KEY)
        ranking = bundle?.let {
            BundleCompat.getParcelable(it, "extraRanking", Ranking::class.java)
        }
        viewModel = ViewModelProvider(this).get(RankViewModel::class.java)

        val rankingBundle = Bundle()
        rankingBundle.putParcelable("extraRanking", ranking)
        rankingFragment = RankingFragment.newInstance(rankingBundle)

    }

    override fun initActionBar() {
        super.initActionBar()
         supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    override fun initFragment() {
        super.initFragment()
        val t = supportFragmentManager.beginTransaction()
        t.add(R.id.rankingContainer, rankingFragment, RankingFragment::class.java.simpleName)
        // commit is asynchronous, so the fragment is attached when the transaction runs later on
        // the main thread, not at this call.
        t.commit()
    }

    override fun createBinding(): RankingBinding {
        return RankingBinding.inflate(layoutInflater)
    }
}
