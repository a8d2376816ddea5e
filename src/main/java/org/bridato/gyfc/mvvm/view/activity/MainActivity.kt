/*
 * Hosts five tabbed fragments in a ViewPager and keeps a bottom bar of icon and text buttons in
 * sync with it. initData builds the pager first and then wires every tab view to one click
 * listener. That listener calls switchFragment, which swaps the tab icons and turns the pager to
 * the matching page. onBackPressed uses mLastExitTime so that only a second back press within two
 * seconds leaves the screen.
 */
package org.bridato.gyfc.mvvm.view.activity

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_main.*
import org.bridato.gyfc.R
import org.bridato.gyfc.adapter.MyFragmentAdapter
import org.bridato.gyfc.ext.showToast
import org.bridato.gyfc.mvvm.view.fragment.PetFragment
import org.bridato.gyfc.mvvm.view.fragment.TeacherMineFragment
import org.bridato.gyfc.mvvm.view.fragment.homefragment.HomeFragment
import org.bridato.gyfc.mvvm.view.fragment.morefragment.MainMoreFragment
import org.bridato.gyfc.mvvm.view.fragment.teachfragment.TeacherTeachFragment
import org.bridato.gyfc.mvvm.viewmodel.MainViewModel

class MainActivity : BaseActivity<MainViewModel>() {

    /**
     * Time of the last back press that only showed the toast. Starting at 0 means the first press
     * always counts as more than 2 seconds later.
     */
    private var mLastExitTime = 0L

    override fun providerViewModel(): Class<MainViewModel>? = MainViewModel::class.java

    override fun providerContentId(): Int = R.layout.activity_main

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        initVP()
        // Each tab's text and icon share one listener. Pet passes 4 and mine passes 5 because
        // switchFragment maps code n to page n-1, matching the order of the fragment list.
        val tabClick = View.OnClickListener {
            when (it) {
                tv_main_home, iv_main_home -> switchFragment(1)
                tv_main_teach, iv_main_teach -> switchFragment(2)
                tv_main_more, iv_main_more -> switchFragment(3)
                tv_main_mine, iv_main_mine -> switchFragment(5)
                tv_main_pet,iv_main_pet->switchFragment(4)
            }
        }
        setOnClickListener(
            tv_main_home,
            iv_main_home,
            tv_main_teach,
            iv_main_teach,
            tv_main_mine,
            iv_main_mine,
            tv_main_more,
            iv_main_more,
            tv_main_pet,
            iv_main_pet,
            listener = tabClick
        )
    }


    /**
     * Each branch gives every icon its "_n" drawable except the chosen tab, which gets "_y", then
     * turns the pager to item - 1. A code outside 1..5 matches no branch and changes nothing.
     */
    private fun switchFragment(item: Int) {
        when (item) {
            1 -> {
                iv_main_home.setImageResource(R.drawable.svg_home_y)
                iv_main_teach.setImageResource(R.drawable.svg_teach_n)
                iv_main_mine.setImageResource(R.drawable.svg_mine_n)
                iv_main_more.setImageResource(R.drawable.svg_more_n)
                vp_ns_main.setCurrentItem(0)
                iv_main_pet.setImageResource(R.drawable.svg_pet_n)
            }
            2 -> {
                iv_main_home.setImageResource(R.drawable.svg_home_n)
                iv_main_teach.setImageResource(R.drawable.svg_teach_y)
                iv_main_mine.setImageResource(R.drawable.svg_mine_n)
                iv_main_more.setImageResource(R.drawable.svg_more_n)
                vp_ns_main.setCurrentItem(1)
                iv_main_pet.setImageResource(R.drawable.svg_pet_n)
            }
            3 -> {
                iv_main_home.setImageResource(R.drawable.svg_home_n)
                iv_main_teach.setImageResource(R.drawable.svg_teach_n)
                iv_main_mine.setImageResource(R.drawable.svg_mine_n)
                iv_main_more.setImageResource(R.drawable.svg_more_y)
                vp_ns_main.setCurrentItem(2)
                iv_main_pet.setImageResource(R.drawable.svg_pet_n)
            }
            4 -> {
                iv_main_home.setImageResource(R.drawable.svg_home_n)
                iv_main_teach.setImageResource(R.drawable.svg_teach_n)
                iv_main_mine.setImageResource(R.drawable.svg_mine_n)
                iv_main_more.setImageResource(R.drawable.svg_more_n)
                iv_main_pet.setImageResource(R.drawable.svg_pet_y)
                vp_ns_main.setCurrentItem(3)
            }
            5 -> {
                iv_main_home.setImageResource(R.drawable.svg_home_n)
                iv_main_teach.setImageResource(R.drawable.svg_teach_n)
                iv_main_mine.setImageResource(R.drawable.svg_mine_y)
                iv_main_more.setImageResource(R.drawable.svg_more_n)
                vp_ns_main.setCurrentItem(4)
                iv_main_pet.setImageResource(R.drawable.svg_pet_n)
            }
        }
    }

    private fun initVP() {
        // The pager keeps up to 3 pages alive on each side of the current one. With five pages,
        // when page 0 is shown, pages 1 to 3 are retained and page 4 may be released.
        vp_ns_main.offscreenPageLimit = 3
        // Position in this list is the page index used by switchFragment: home 0, teach 1, more 2,
        // pet 3, mine 4.
        val fragmentList = arrayListOf<Fragment>(
            HomeFragment(), TeacherTeachFragment(),
            MainMoreFragment(),
            PetFragment(), TeacherMineFragment()
        )
        vp_ns_main.adapter = MyFragmentAdapter(supportFragmentManager, fragmentList)
    }

    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()//获取当前时间
        // For example, a press at 10000 ms after a stored 0 shows the toast and stores 10000. A
        // press at 11500 gives 1500, so the screen is left. A press at 12500 gives 2500, so the
        // toast shows again and the timer restarts.
        if (nowTime - mLastExitTime > 2000) {//比较当前时间和上次退出时的时间间隔是否大于2秒
            mLastExitTime = nowTime
            showToast(getString(R.string.exit_again))
        } else {
            super.onBackPressed()
        }
    }
}
