/*
 * Shows instruments from MusicDataSource in a three-column grid under a titled top bar. Tapping an
 * entry opens ZixunDetailActivity with that entry's title and content. initView assigns the
 * lateinit adapter before registering the click handler and submitting data, since both read it.
 */
package com.obrovel.gyyuepu.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.activty.ZixunDetailActivity
import com.obrovel.gyyuepu.adapter.IntroduceAdapter
import com.obrovel.gyyuepu.base.BaseFragment
import com.obrovel.gyyuepu.data.MusicDataSource
import com.obrovel.gyyuepu.decoration.SpaceItemDecoration
import com.obrovel.gyyuepu.entity.YueqiEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.chad.library.adapter4.BaseQuickAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.jetbrains.anko.support.v4.startActivity

class IntroduceFragment  : BaseFragment() {


    private lateinit var adapter: IntroduceAdapter

    override fun getLayoutId(): Int = R.layout.fragment_introduce


    override fun initView() {
        super.initView()
        val topBar = requireView().findViewById<QMUITopBarLayout>(ResourceIds.topBar)
        topBar.setTitle("乐器介绍");
        adapter = IntroduceAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.list)
        // Three spans put three instruments on each row. The decoration below receives the same 3
        // with 14 dp gaps.
        recyclerView.setLayoutManager(GridLayoutManager(activity, 3));
        val recyclerView1 = requireView().findViewById<RecyclerView>(ResourceIds.list)
        val itemDecoration = SpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14))
        // All three lookups return the same list view, so the layout manager, decoration and
        // adapter share one RecyclerView.
        recyclerView1.addItemDecoration(itemDecoration);
        val recyclerView2 = requireView().findViewById<RecyclerView>(ResourceIds.list)
        recyclerView2.setAdapter(adapter);
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<YueqiEntity> {
            override fun onClick(adapter: BaseQuickAdapter<YueqiEntity, *>, view: View, position: Int) {
                val entity: YueqiEntity = this@IntroduceFragment.adapter.getItem(position)!!
                with(entity){
                    // The title and content extras are plain string keys that the detail screen
                    // has to read under the same names.
                    startActivity<ZixunDetailActivity>("title" to title, "content" to content)

                }
            }
        })
        // The list comes straight back from MusicDataSource with no callback, so the grid is
        // filled as soon as initView finishes.
        adapter.submitList(MusicDataSource.getInstrumentList());
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
