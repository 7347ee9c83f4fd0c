/*
 * Supplies a ViewPager with a replaceable list of PecViewWebSliceFragment pages that have empty
 * titles. getItemPosition always returns POSITION_NONE, so after updateList every page counts as
 * changed and is rebuilt. removeList takes old fragments out of the FragmentManager so that they
 * are not reattached.
 */
package com.evrilia.mobilegraphview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.evrilia.mobilegraphview.fragment.PecViewWebSliceFragment

import java.util.ArrayList

/**
 * viewpager+fragment
 */
class ViewPagerAdapter(
    val fm: FragmentManager,
    private var fragmentList: ArrayList<PecViewWebSliceFragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence = ""


    fun updateList(fragmentList: ArrayList<PecViewWebSliceFragment>) {
        this.fragmentList = fragmentList
        notifyDataSetChanged()
    }

    fun removeList(fragmentList: ArrayList<PecViewWebSliceFragment>) {
        fm.beginTransaction().apply {
            for (fragment in fragmentList) {
                remove(fragment)
            }
            // commitNow finishes the removal before the method returns, which lets the caller
            // update the list right after.
            commitNow()
        }

    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


}
