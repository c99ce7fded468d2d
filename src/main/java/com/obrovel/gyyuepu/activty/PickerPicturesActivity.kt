/*
 * Lets the user pick exactly maxCount local pictures from a three-column grid and returns their
 * file paths to the caller. maxCount comes from the launching intent and defaults to 1.
 * loadPictures fetches the pictures on a worker thread and then, on the UI thread, builds the
 * adapter, whose tap handler toggles positions in selectedPositions. submitSelection reads that
 * list, so it depends on the adapter having been built. The result is RESULT_OK with the paths
 * under "imgList".
 */
package com.obrovel.gyyuepu.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.adapter.PictureGridAdapter
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.entity.PictureModel
import com.obrovel.gyyuepu.util.PictureLoader
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.chad.library.adapter4.BaseQuickAdapter
import java.util.ArrayList

class PickerPicturesActivity : AppBaseActivity() {

    private var maxCount = 0
    private lateinit var adapter: PictureGridAdapter

    override fun initView() {
        findViewById<QMUITopBarLayout>(ResourceIds.pickerTopBar).setTitle("选择图片")
        findViewById<QMUITopBarLayout>(ResourceIds.pickerTopBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ResourceIds.pickerTopBar).addRightTextButton("完成",R.id.qmui_dialog_edit_right_icon).setOnClickListener(){
            submitSelection()
        }

        maxCount = intent.getIntExtra("maxCount", 1)
        findViewById<RecyclerView>(ResourceIds.recycler_pictures_picker).layoutManager = GridLayoutManager(this, 3)
        val animator = findViewById<RecyclerView>(ResourceIds.recycler_pictures_picker).itemAnimator
        (animator as SimpleItemAnimator).setSupportsChangeAnimations(false);
        checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun loadPictures() {
        super.loadPictures()
        showLoading("")
        Thread(Runnable {
            PictureLoader.loadLocalPictures(this, object : PictureLoader.LoadCallback {
                override fun onLoaded(pictures: ArrayList<PictureModel>?) {
                    // The adapter and the RecyclerView may only be touched on the main thread, so
                    // the result is handed over here.
                    runOnUiThread(Runnable {
                        hideLoading()
                        try {
                            this@PickerPicturesActivity.adapter = PictureGridAdapter(pictures)
                            this@PickerPicturesActivity.adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, view, position ->
                                var selectedIndex = adapter.selectedPositions.indexOf(position)
                                if (selectedIndex != -1) {
                                    adapter.selectedPositions.remove(position)
                                } else {
                                    // 检测最大选择数
                                    if (adapter.selectedPositions.size == maxCount) {
                                        Toast.makeText(activity, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show()
                                        return@OnItemClickListener
                                    }
                                    adapter.selectedPositions.add(position)
                                }
                                // Redraws just the tapped cell so it shows its new state.
                                adapter.notifyItemChanged(position)
                            })
                            findViewById<RecyclerView>(ResourceIds.recycler_pictures_picker).adapter = adapter
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                }
            })
        }).start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_pictures
    }

    private fun submitSelection() {
        val result = ArrayList<String>()
        // Picking fewer than maxCount only shows a tip, and the screen stays open. Paths come out
        // in the order held by selectedPositions, which the tap handler appends to. So the
        // selections 5, 9 and 4 return those items' paths in that order.
        if (adapter.selectedPositions.size != maxCount) {
            Toast.makeText(activity, "请选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show()
        } else {
            for (selectIndex in adapter.selectedPositions) {
                result.add((adapter.getItem(selectIndex) as PictureModel).path)
            }
            val intent = Intent()
            intent.putStringArrayListExtra("imgList", result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
