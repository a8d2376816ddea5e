/*
 * Pages a fixed list of fragments, where position n is the n-th fragment; only the page on screen
 * reaches the resumed state.
 */
package org.bridato.gyfc.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyFragmentAdapter(fragmentManager: FragmentManager, private val mList: List<Fragment>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = mList[position]

    override fun getCount(): Int = mList.size
}
