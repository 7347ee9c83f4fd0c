/*
 * Pages a fixed list of prebuilt views: the key object of each page is the view itself, added to
 * the pager when needed and removed when dropped.
 */
package com.evrilia.cetuiplugin.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of ready-made views, each with its title for the tabs.
 */
class CETWheelAdapter(private val titles: List<String>, private val views: List<View>) : PagerAdapter() {

    override fun getCount() = views.size

    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so this works only because destroyItem removed it
        // before it is added again.
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * titles must be at least as long as views, or this index fails.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
