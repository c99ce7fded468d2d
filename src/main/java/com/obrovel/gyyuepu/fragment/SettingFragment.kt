/*
 * Wires the 我的 tab: the avatar opens PickerPicturesActivity for one picture and shows the returned
 * file with Glide, and the note entry opens BijiActivity.
 */
package com.obrovel.gyyuepu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.activty.BijiActivity
import com.obrovel.gyyuepu.activty.PickerPicturesActivity
import com.obrovel.gyyuepu.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.support.v4.startActivity

/** The 我的 tab: the way in to notes and to picking an avatar picture. */
class SettingFragment : BaseFragment() {

    /**
     * Registered in a property initializer, before the fragment is created, which the result API
     * requires.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Relies on RESULT_OK always carrying a non-empty imgList; with maxCount 1, its first
            // path is the pick.
            val path = result.data!!.getStringArrayListExtra("imgList")!![0]
            Glide.with(this).load(path).into(requireView().findViewById<ImageView>(R.id.avatar))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(ResourceIds.topBar).setTitle("我的")
        requireView().findViewById<ImageView>(R.id.avatar).setOnClickListener {
            // The result comes back to picker above; MineTest checks the maxCount 1 extra.
            picker.launch(Intent(requireContext(), PickerPicturesActivity::class.java).putExtra("maxCount", 1))
        }
        requireView().findViewById<View>(R.id.noteEntry).setOnClickListener {
            startActivity<BijiActivity>()
        }
    }
}
