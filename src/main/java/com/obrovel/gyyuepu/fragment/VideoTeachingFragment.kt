/*
 * Shows a fixed catalogue of teaching videos as a one-column scrolling list under a titled top
 * bar, and opens a player for the tapped entry. initView wires the pieces in a set order: it finds
 * the top bar, creates the adapter, attaches it to the RecyclerView with a layout manager and
 * spacing, registers the click handler, then fills the adapter through loadVideos. The adapter
 * field is the only state shared between these steps and the click handler, which reads items back
 * from it by position. No data is read from storage or the network here; the list is rebuilt from
 * literals each time loadVideos runs, and the player receives only the chosen title and path.
 */
package com.obrovel.gyyuepu.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.activty.SimplePlayer
import com.obrovel.gyyuepu.adapter.VideoAdapter
import com.obrovel.gyyuepu.base.BaseFragment
import com.obrovel.gyyuepu.decoration.SpaceItemDecoration
import com.obrovel.gyyuepu.entity.VideoEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * getLayoutId and initView are hooks overridden from BaseFragment; initView needs a view to exist
 * already, because every lookup it makes goes through requireView.
 */
class VideoTeachingFragment : BaseFragment() {

    /**
     * Assigned in initView before the click listener is set and before loadVideos runs; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VideoAdapter

    /**
     * The layout must contain views with the ids topBar and list, because initView looks both up
     * and uses them without a null check.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    /**
     * super.initView runs before any lookup here, so whatever setup the base class does is
     * finished first.
     */
    override fun initView() {
        super.initView()
        // requireView throws IllegalStateException when the fragment has no view yet, so initView
        // must only be called after the view is created.
        val topBar = requireView().findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("视频教学")

        adapter = VideoAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).run {
            // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
            // column, the same as a linear list; raising the count would put several videos side
            // by side.
            layoutManager = GridLayoutManager(activity, 1)
            // The decoration gets 1, the same value as the span count, plus two spacings of 14 dp
            // converted to pixels for the screen density, for example about 42 px each on a device
            // with density 3.0.
            addItemDecoration(
                SpaceItemDecoration(
                    1,
                    QMUIDisplayHelper.dp2px(activity, 14),
                    QMUIDisplayHelper.dp2px(activity, 14)
                )
            )
            // Inside run, a bare adapter would name the RecyclerView's own property, so the
            // qualified this@VideoTeachingFragment is needed to reach the fragment's field;
            // without it the view would be assigned its own current adapter and show nothing.
            adapter = this@VideoTeachingFragment.adapter
        }

        // 添加监听事件
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)!!
            // 跳转视频详情 播放器
            SimplePlayer.launch(requireContext(), item.title, item.path)
        }
        // The click handler registered above reads the tapped row with getItem, and its !! throws
        // NullPointerException if no item exists at that position; requireContext throws if the
        // fragment is detached when the tap arrives. loadVideos runs last, after the adapter is
        // attached and listening, so every row it adds can be tapped as soon as it is shown.
        loadVideos()
    }

    /**
     * Builds a new ArrayList on every call instead of reusing one. Each VideoEntity gets three
     * string literals, a title and two URLs. The order of the add calls is the order of the rows,
     * so the first entry is position 0 and the last of the fifteen is position 14, which is the
     * index the click handler receives.
     */
    private fun loadVideos() {
        val videos = ArrayList<VideoEntity>()
        // Each URL literal is passed through unchanged; this code neither parses nor validates it,
        // so a malformed or expired link only shows up when the image or player tries to load it.
        videos.add(
            VideoEntity(
                "学习一个简单的乐理知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Ffff1214f035d5a05d4722eea3c287f8a.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=58d05d768fe9208cbf35361574e3cca7",
                "https://vd3.bdstatic.com/mda-meveeymrvpji6ity/fhd/cae_h264_nowatermark/1622370020334341211/mda-meveeymrvpji6ity.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602345-0-0-2c0f2a6003b0a41decdf03c6b51cce1a&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "乐理知识不可缺少的部分音程",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F3d4e7bfe406b33031829c12f3f120dbf.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=4cf632ae961312ce3beaa52297d1bace",
                "https://vd3.bdstatic.com/mda-jjifweu8qpdt3tkf/sc/mda-jjifweu8qpdt3tkf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602368-0-0-39d3d95fa425e5be74df279266c6e7b6&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))

        videos.add(
            VideoEntity(
                "与你相关的乐理知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fdcf778a36fec09cef5779af241ebad71.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=2504282d66a724348ae231dbaab3794c",
                "https://vd2.bdstatic.com/mda-mchkv2mfdjfw1vi8/1080p/cae_h264/1616050414/mda-mchkv2mfdjfw1vi8.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602389-0-0-f103e19dfb3e415d0387de7d5989fd61&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))

        videos.add(
            VideoEntity(
                "乐理知识-什么是三度音程",
                "https://gimg0.baidu.com/gimg/src=https%3A%2F%2Fpic.rmb.bdstatic.com%2Ffa398b33a98322deee3fab358b8b344e.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=47feb2a5734a900552a4ebc38bed3a97",
                "https://vd4.bdstatic.com/mda-kdkirne42w4cqifv/sc/mda-kdkirne42w4cqifv.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602413-0-0-1c297c4e7b76b10a6cb08cfcc81942d1&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "听老师讲课，轻松掌握音乐知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F34de3eaddef1062d4f986276a381cb88.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=a51d95d6c6300bef07a790b372514a73",
                "https://vd3.bdstatic.com/mda-jgviez952desmduk/sc/mda-jgviez952desmduk.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602435-0-0-2e4a344aecfd239b8ce735132d6dca48&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "音域及音区，学习音乐知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F0299630d37234e75fa922c5d9f22bac6.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=54e7c07190177a97f54483aa27ec16e1",
                "https://vd2.bdstatic.com/mda-jgejywiev6r8w34p/sc/mda-jgejywiev6r8w34p.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602459-0-0-1e4577a22515e5c95a0dad0ebe926ab8&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "乐理知识课堂——认真听老师讲课，轻松掌握知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F22358f218f313803061d7f0a1d38b5b2.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=564fec39cc2aff0cd00b8fc472d448dd",
                "https://vd4.bdstatic.com/mda-jh2k2evfb533h8n7/sc/mda-jh2k2evfb533h8n7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602512-0-0-5f9bc1415bc40f8c0744c620386c83d3&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "自然音程与变化音程，零基础教学",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F0a97e9e47a578832b4d7df81b178ebcb.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=661afc650376159d3e647f655faca1a3",
                "https://vd2.bdstatic.com/mda-jgrip07kd75mmb09/sc/mda-jgrip07kd75mmb09.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602556-0-0-f37394786a02e25c6bc6b71e52dbbb77&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "简单易学的钢琴练习曲，适用于钢琴考级的指法和乐理知识",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Ff7687f7722335c4b7c230ecdb6c81bc6.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=bc8d513945443147ba1c74ece4607312",
                "https://vd3.bdstatic.com/mda-jfhz9k2mz9gkt5uy/sc/mda-jfhz9k2mz9gkt5uy.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602660-0-0-359284a43cc231a1eab30d8175d1d37e&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "乐理知识：各个音符所对应的休止的书写",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fc57fee86db695efc9deb32f3d3a9e37a.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=aadd00238e93a3210b569b670a75edd4",
                "https://vd2.bdstatic.com/mda-jg1qdqb3tuhw4igg/sc/mda-jg1qdqb3tuhw4igg.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602680-0-0-42ad90c0ceee67a7a65eb3958af53202&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "乐理知识入门",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F7efabf95c9c08af01b68c36dafd5fb6e.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=3e6050c25ccdcc0e868b346547cbebe3",
                "https://vd3.bdstatic.com/mda-jgcjwzum0kythnpr/sc/mda-jgcjwzum0kythnpr.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602700-0-0-4147249c04441461be49c87f234b4f73&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "简谱乐理知识零基础",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fcaa852d3bff0e412d3614a886c8b78f1.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=ea00ef91b37034aad61da63cc18e8f94",
                "https://vd4.bdstatic.com/mda-jkubie3g3t6s8gxx/sc/mda-jkubie3g3t6s8gxx.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602727-0-0-b900ba1f94ce0365ce573a5f22dc4ef5&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "乐理知识入门——震音记号",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fc5a7d59df4621b9a6cda193e105b9a00.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=df55e7e148cd724b0e3aef71a6038056",
                "https://vd2.bdstatic.com/mda-jgcjxdwfv6h37gqh/sc/mda-jgcjxdwfv6h37gqh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602745-0-0-770dad237d495c0e664b41c09b403502&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        videos.add(
            VideoEntity(
                "如何学习乐理知识？从这几点入手，就很简单",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F659d6aad3706c26eca39b36d3118979e.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=5ce16607a3c777898af3fb9caeb60246",
                "https://vd2.bdstatic.com/mda-kd1qk8smjpuk63uh/v1-cae/sc/mda-kd1qk8smjpuk63uh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602764-0-0-0db907a2d83f7c44f897ba025d21e174&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))
        // New entries go before the submitList call below; one added after it would stay in the
        // local list and never reach the adapter.
        videos.add(
            VideoEntity(
                "乐理知识课堂——调式中各音级的名称",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F0a5e5e5e09490d1b96fc3deab92c7be5.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=4f0fdddf2da8a5bcf8283e8c2fa7999c",
                "https://vd3.bdstatic.com/mda-jhhfa82kxdzbvp9x/sc/mda-jhhfa82kxdzbvp9x.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1628602786-0-0-ffa39d75a3d094bff2f5a3a317fb067b&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="))

        // The list reaches the adapter only once, after all fifteen entries are in it, so the
        // adapter never sees a partly filled list.
        adapter.submitList(videos)
    }
    /**
     * Only delegates to the superclass; the adapter field is not cleared here, so it keeps holding
     * the adapter after the view is gone, until initView assigns a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
