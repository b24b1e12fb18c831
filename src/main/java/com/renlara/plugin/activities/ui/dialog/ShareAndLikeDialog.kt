/*
 * Shows a dialog with a like tab and a share tab, toggled by a radio group that swaps which
 * content view is visible. initView looks up the views and wires the tab and close listeners.
 * initData then fills the tab labels and content views from the bean's activity list. initData
 * writes to fields that only initView assigns, so initView must run first or the lateinit access
 * throws.
 */
package com.renlara.plugin.activities.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.renlara.plugin.activities.bean.ShareAndLikeActivities
import com.renlara.plugin.activities.bean.ShareAndLikeBean
import com.renlara.plugin.activities.ui.widget.LikeView
import com.renlara.plugin.activities.ui.widget.ShareView
import com.renlara.sdk.common.util.ResourceUtils

internal class ShareAndLikeDialog(activity: Activity, private val data: ShareAndLikeBean) :
    BaseDialog(activity) {

    private lateinit var likeRadioButton: RadioButton
    private lateinit var shareRadioButton: RadioButton
    private lateinit var shareView: ShareView
    private lateinit var likeView: LikeView

    override fun getLayoutId(): Int =
        ResourceUtils.getLayoutId("road_dialog_share_and_like")

    override fun initView() {
        likeRadioButton = findViewById(ResourceUtils.getId("radiobutton_like"))
        shareRadioButton = findViewById(ResourceUtils.getId("radiobutton_share"))
        likeView = findViewById(ResourceUtils.getId("like_view"))
        shareView = findViewById(ResourceUtils.getId("share_view"))
        // Ids are resolved by name on each check change. Any other checked id, such as -1 when the
        // group is cleared, leaves both views as they are.
        findViewById<RadioGroup>(ResourceUtils.getId("radiogroup")).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == ResourceUtils.getId("radiobutton_like")) {
                likeView.visibility = View.VISIBLE
                shareView.visibility = View.GONE
            } else if (checkedId == ResourceUtils.getId("radiobutton_share")) {
                likeView.visibility = View.GONE
                shareView.visibility = View.VISIBLE
            }
        }
        findViewById<View>(ResourceUtils.getId("image_close")).setOnClickListener { dismiss() }
    }

    override fun initData() {
        // A null or empty list leaves the tabs with their layout defaults.
        if (data.activityList.isNullOrEmpty()) return
        data.activityList?.forEach {
            // Type 1 entries feed the share tab and type 2 entries feed the like tab; other types
            // are ignored. A later entry of the same type overwrites the label and data set by an
            // earlier one.
            if (it.type == 1) {
                shareRadioButton.text = it.typeName
                shareView.setShareData(it)
            } else if (it.type == 2) {
                likeRadioButton.text = it.typeName
                likeView.setLikeData(it)
            }
        }
    }

}
