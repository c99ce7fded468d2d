/*
 * Builds the app's main screen: a bottom bar of four tabs over a pager of four fragments that
 * cannot be swiped, and on start makes sure the app's cache folder exists. initView runs its steps
 * in a fixed order. The tabs are added to the tab segment first, then the pager gets its fragment
 * adapter, and only then are the two linked, so tab i opens fragment i. The cache folder is
 * created on a background thread, so the file check never runs on the main thread.
 */
package com.obrovel.gyyuepu

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.obrovel.gyyuepu.adapter.MainPagerAdapter
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.base.BaseFragment
import com.obrovel.gyyuepu.fragment.HomeFragment
import com.obrovel.gyyuepu.fragment.IntroduceFragment
import com.obrovel.gyyuepu.fragment.SettingFragment
import com.obrovel.gyyuepu.fragment.VideoTeachingFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.File

class MainActivity : AppBaseActivity() {

    /**
     * Every tab gets the same style: bold text at 13sp in both states, gray when idle and blue
     * when selected. The icons are shown as given rather than tinted.
     */
    private fun createTab(title: String, normalIconRes: Int, selectedIconRes: Int): QMUITab {
        val tabBuilder = findViewById<QMUITabSegment>(ResourceIds.tabSegment).tabBuilder()

        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD)
        tabBuilder.setSelectedIconScale(1f)
        // sp2px turns 13sp into pixels for the current font scale, and the same size is used for
        // the normal and selected states so the text does not change size on selection.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(activity, 13), QMUIDisplayHelper.sp2px(activity, 13))
        tabBuilder.setDynamicChangeIconColor(false)

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, normalIconRes))
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIconRes))
        tabBuilder.setText(title)

        tabBuilder.setColor(Color.parseColor("#CCCCCC"), Color.parseColor("#268AFF"))
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);

        return tabBuilder.build(activity)
    }

    override fun initView() {
        // Fades this screen in and the previous one out instead of using the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initCacheDir()
        initTabs()
        initViewPager()
    }

    /**
     * Runs off the main thread. mkdirs also creates any missing parent folders, and a folder that
     * already exists is left alone. app!! throws if the context is null.
     */
    private object CacheDirCreator: Runnable {
        override fun run() {
            var app = App.getContext()
            var path = app!!.getCacheDirPath()
            var file = File(path)
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }


    private fun initCacheDir() {
        Thread(CacheDirCreator).start()
    }

    private fun initViewPager() {
        val list = ArrayList<BaseFragment>()
        list.add(HomeFragment())
        list.add(VideoTeachingFragment())
        list.add(IntroduceFragment())
        list.add(SettingFragment())

        val viewPager = findViewById<QMUIViewPager>(ResourceIds.viewPager)
        viewPager.adapter = MainPagerAdapter(supportFragmentManager, list);
        val tabSegment = findViewById<QMUITabSegment>(ResourceIds.tabSegment);
        // false keeps the four hand-built tabs instead of rebuilding them from the adapter's page
        // titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private fun initTabs() {
        // With swiping off, pages change only through the tabs.
        findViewById<QMUIViewPager>(ResourceIds.viewPager).setSwipeable(false)
        findViewById<QMUITabSegment>(ResourceIds.tabSegment).addTab(createTab("首页", R.mipmap.tab1_normal, R.mipmap.tab1_select))
        findViewById<QMUITabSegment>(ResourceIds.tabSegment).addTab(createTab("视频教程", R.mipmap.tab2_normal, R.mipmap.tab2_select))
        findViewById<QMUITabSegment>(ResourceIds.tabSegment).addTab(createTab("乐器介绍", R.mipmap.tab3_normal, R.mipmap.tab3_select))
        findViewById<QMUITabSegment>(ResourceIds.tabSegment).addTab(createTab("我的", R.mipmap.tabme_normal, R.mipmap.tabme_select))
        findViewById<QMUITabSegment>(ResourceIds.tabSegment).notifyDataChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

}
