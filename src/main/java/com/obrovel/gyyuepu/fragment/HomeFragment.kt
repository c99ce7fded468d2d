/*
 * Sets up a home screen with a titled top bar, a single-column list of ten hard-coded article
 * cards, and three buttons that open fixed pages or a video. initView wires everything in one pass
 * on the already-created view. It creates the adapter first, because the item-click handler and
 * loadArticles both read that lateinit field. Tapping an article reads the item back out of the
 * adapter and passes its title and url as extras to WebContentActivity. Two of the buttons open
 * that same activity with fixed values.
 */
package com.obrovel.gyyuepu.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.activty.SimplePlayer
import com.obrovel.gyyuepu.activty.WebContentActivity
import com.obrovel.gyyuepu.adapter.ArticleAdapter
import com.obrovel.gyyuepu.base.BaseFragment
import com.obrovel.gyyuepu.decoration.SpaceItemDecoration
import com.obrovel.gyyuepu.entity.GonglueEntity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.chad.library.adapter4.BaseQuickAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {

    /**
     * Assigned in initView. Reading it before then throws UninitializedPropertyAccessException, so
     * the click handler and loadArticles depend on initView assigning it first.
     */
    private lateinit var articleAdapter: ArticleAdapter

    /**
     * The inflated layout must contain the top bar, list2 and the three buttons looked up through
     * ResourceIds. If any is missing, findViewById returns null and the first call on it throws
     * NullPointerException.
     */
    override fun getLayoutId(): Int = R.layout.fragment_home_ui


    /**
     * requireView throws IllegalStateException unless the fragment's view already exists, so this
     * setup can only run after the view has been created.
     */
    override fun initView() {
        super.initView()
        val topBar = requireView().findViewById<QMUITopBarLayout>(ResourceIds.topBar)
        topBar.setTitle("首页");
        articleAdapter = ArticleAdapter()

        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.list2)
        // A grid with a span count of 1 lays the cards out as one vertical column.
        recyclerView.setLayoutManager(GridLayoutManager(activity, 1));

        // Each of the three lookups returns the same list2 view, so the layout manager, the
        // decoration and the adapter all end up on one RecyclerView.
        val recyclerView1 = requireView().findViewById<RecyclerView>(ResourceIds.list2)
        // The first argument matches the grid's span count of 1. Both spacings are 14 dp converted
        // to pixels, for example 42 px on a screen with density 3.0.
        val itemDecoration = SpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14))
        recyclerView1.addItemDecoration(itemDecoration);
        val recyclerView2 = requireView().findViewById<RecyclerView>(ResourceIds.list2)
        recyclerView2.setAdapter(articleAdapter);
        // The listener is registered on the adapter, not on each view, so it fires for every card,
        // including cards added later by submitList.
        articleAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<GonglueEntity> {
            override fun onClick(adapter: BaseQuickAdapter<GonglueEntity, *>, view: View, position: Int) {
                // getItem gives null when there is no item at that position. The !! turns that
                // case into a NullPointerException instead of opening a page with no title or url.
                with(articleAdapter.getItem(position)!!) {
                    // Anko's startActivity builds an Intent for WebContentActivity from the
                    // hosting activity and adds each pair as an extra under the plain string keys
                    // title and url.
                    startActivity<WebContentActivity>("title" to title, "url" to url)
                }
            }
        })
        // Runs after the adapter is attached to the list, so the submitted entries show up without
        // any further binding step.
        loadArticles();
        requireView().findViewById<QMUIAlphaImageButton>(ResourceIds.freeCourseButton)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Uses the same title and url extra keys as the article click, but with a
                    // fixed title and page.
                    startActivity<WebContentActivity>(
                        "title" to "免费课程",
                        "url" to "https://www.xuexila.com/ge/yueli/1697121.html",
                    )
                }
            })
        requireView().findViewById<QMUIAlphaImageButton>(ResourceIds.teacherCourseButton)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Same pattern as the free-course button, with a different fixed title and
                    // page.
                    startActivity<WebContentActivity>(
                        "title" to "名师教程",
                        "url" to "https://www.xuexila.com/ge/yueli/4144656.html",
                    )
                }
            })
        requireView().findViewById<QMUIAlphaImageButton>(ResourceIds.recommendVideoButton)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the tap arrives. The title and the video address go straight
                    // to SimplePlayer.launch.
                    SimplePlayer.launch(requireContext(), "乐器推荐", "https://vd3.bdstatic.com/mda-mgubj3ezb1j49kjp/fhd/cae_h264_nowatermark/1627547216655802487/mda-mgubj3ezb1j49kjp.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628686986-0-0-8803c46712773d05cda641df19ddecae&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest=")
                }
            })

    }

    /**
     * Builds the ten article entries in display order, each from a title plus named url and img
     * arguments, and hands them to the adapter in a single submitList call. This list is the only
     * source of the home articles, so adding, removing or reordering an entry here changes what
     * the screen shows.
     */
    private fun loadArticles() {
        val list = mutableListOf<GonglueEntity>();
        list.add(
            GonglueEntity(
                "吉他乐理基础知识入门学习的重要性", url = "https://www.xuexila.com/ge/yueli/3015877.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F120701%2F201713-120F110554065.jpg&refer=http%3A%2F%2Fimg.juimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=e74e758d3afed07964ea9792061717f7"
            )
        )
        list.add(
            GonglueEntity(
                "基本乐理重要性", url = "https://www.xuexila.com/ge/yueli/3015006.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.btcha.com%2Fuploadfile%2Fyxdownimg%2F07%2Fklhcgzjhxes.jpg&refer=http%3A%2F%2Fwww.btcha.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=07bc34cc7543007460d9acc964d0378e"
            )
        )
        list.add(
            GonglueEntity(
                "音乐入门基础乐理知识", url = "https://www.xuexila.com/ge/yueli/387098.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic.soutu123.com%2Fback_pic%2F04%2F33%2F94%2F73584650fc672fc.jpg%21%2Ffw%2F700%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue&refer=http%3A%2F%2Fpic.soutu123.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=7bfce1b3f89e63952125c75f9d9e5cef"
            )
        )
        list.add(
            GonglueEntity(
                "乐理知识", url = "https://www.xuexila.com/ge/yueli/3452318.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fs2.best-wallpaper.net%2Fwallpaper%2F1920x1200%2F1205%2FCreative-I-love-music_1920x1200.jpg&refer=http%3A%2F%2Fs2.best-wallpaper.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=e0ef2d0fb484a9b1abe8a841c3e61ddb"
            )
        )
        list.add(
            GonglueEntity(
                "基础吉他乐理知识", url = "https://www.xuexila.com/ge/yueli/3015404.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fgss0.baidu.com%2F-vo3dSag_xI4khGko9WTAnF6hhy%2Fzhidao%2Fpic%2Fitem%2F8694a4c27d1ed21b9b4d2c1aaa6eddc450da3f4c.jpg&refer=http%3A%2F%2Fgss0.baidu.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=3f226a0769a9bc23d98919c5b20317c5"
            )
        )
        list.add(
            GonglueEntity(
                "专业音响线材的基本知识", url = "https://www.xuexila.com/ge/yueli/532483.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic.616pic.com%2Fbg_w1180%2F00%2F15%2F45%2F00aOgRUuff.jpg&refer=http%3A%2F%2Fpic.616pic.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=dcf53344fafe665769ff12d9724e125d"
            )
        )

        list.add(
            GonglueEntity(
                "简谱的基本乐理知识", url = "https://www.xuexila.com/ge/yueli/1962697.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fbpic.588ku.com%2Fback_origin_min_pic%2F20%2F06%2F03%2Fe8c1f1ac61ef079305f01adc36b73d93.jpg%21%2Ffw%2F750%2Fquality%2F99%2Funsharp%2Ftrue%2Fcompress%2Ftrue&refer=http%3A%2F%2Fbpic.588ku.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=3885710bb8820cc642ef5cbd41a5293b"
            )
        )
        list.add(
            GonglueEntity(
                "记谱法怎样分类", url = "https://www.xuexila.com/ge/yueli/538112.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic.51yuansu.com%2Fbackgd%2Fcover%2F00%2F50%2F10%2F5c0b2b90ebd9e.jpg%21%2Ffw%2F780%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue&refer=http%3A%2F%2Fpic.51yuansu.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=e02d67edcdd93e385f71f9ef146b6eef"
            )
        )
        list.add(
            GonglueEntity(
                "交响曲（Concerto)简介", url = "https://www.xuexila.com/ge/yueli/524247.html",
                img = "https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/zhidao/pic/item/0e2442a7d933c89598680d04d01373f0820200be.jpg"
            )
        )
        list.add(
            GonglueEntity(
                "初学口琴调子的选择口琴", url = "https://www.xuexila.com/ge/yueli/1331190.html",
                img = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F17%2F07%2F30%2Fab5f5c7e570444aa25f620b15e4b5a7a.jpg%21%2Ffwfh%2F804x634%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue&refer=http%3A%2F%2Fbpic.588ku.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1631172963&t=42e1abf90c19bf9c5a698a2d21af419d"
            )
        )
        // Passes the finished list to the adapter as its data. Cards appear in the order they were
        // added above.
        articleAdapter.submitList(list);
    }

    /**
     * Only delegates to BaseFragment. The adapter field stays set and is replaced the next time
     * initView runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
