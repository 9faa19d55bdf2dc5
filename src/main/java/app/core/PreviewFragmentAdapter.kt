/*
 * Feeds a ViewPager2 with one fragment per TabInfo, built by reflection from its fragmentClass
 * with the tab's bundle as arguments; a null list gives zero pages. getFragment reaches into
 * FragmentStateAdapter's private mFragments cache and returns null if the field lookup, the cast
 * or the position check fails.
 */
package app.core

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PreviewFragmentAdapter(
  val fragmentManager: FragmentManager,
  val lifecycle: Lifecycle, val items: List<TabInfo>?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

  // Reads the adapter's internal fragment cache by reflection
  fun getFragment(position: Int): Fragment? {
    var fragment: Fragment? = null
    try {
      val field = FragmentStateAdapter::class.java.getDeclaredField("mFragments")
      field.isAccessible = true
      val mFragments = field.get(this) as LongSparseArray<Fragment>
      if (mFragments.size() > position && position >= 0) fragment = mFragments[position.toLong()]
    } catch (e: Exception) {
    }
    return fragment
  }

  override fun createFragment(position: Int): Fragment {
    var fragment: Fragment? = null
    val item = items?.get(position)
    if (item != null) {
      // newInstance needs a public no-argument constructor on fragmentClass.
      fragment = item.fragmentClass.newInstance() as Fragment
      fragment.arguments = item.tabFragmentBundle
    }

    return fragment ?: Fragment()
  }

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }
}
