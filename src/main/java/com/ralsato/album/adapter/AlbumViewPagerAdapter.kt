/*
 * Supplies ViewPager2 with one AlbumFragment page, or two when mode is 2, and caches each created
 * fragment by item id so callers can reach all of them. forEach first recovers fragments the
 * FragmentManager restored on its own, which createFragment never saw, and then runs the action on
 * every cached fragment.
 */
package com.ralsato.album.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsato.album.AlbumFragment
import kotlin.LazyThreadSafetyMode

class AlbumViewPagerAdapter(private val mode: Int, private val fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    val albumFragmentList by lazy(LazyThreadSafetyMode.NONE) {
        LongSparseArray<AlbumFragment>()
    }


    override fun getItemCount(): Int {
        return if (mode != 2) {
            1
        } else {
            2
        }
    }

    override fun createFragment(position: Int): Fragment {
        // In mode 2 each page receives its own position as argument; otherwise the single page
        // receives the mode.
        val create = if (mode == 2) {
            AlbumFragment.newInstance(position)
        } else {
            AlbumFragment.newInstance(mode)
        }
        albumFragmentList.put(getItemId(position), create)
        return create
    }

    fun forEach(action: (AlbumFragment) -> Unit) {
        repeat(itemCount) { position ->
            val id = getItemId(position)
            // FragmentStateAdapter tags its fragments "f" plus the item id, so a page restored by
            // the framework is found by that tag and cached.
            if (albumFragmentList.get(id) == null) {
                (fragmentActivity.supportFragmentManager.findFragmentByTag("f$id") as? AlbumFragment)
                    ?.let { albumFragmentList.put(id, it) }
            }
        }
        repeat(albumFragmentList.size()) {
            action.invoke(albumFragmentList.valueAt(it))
        }
    }
}
