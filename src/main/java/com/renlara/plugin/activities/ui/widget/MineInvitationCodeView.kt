/*
 * Shows the user's invitation code and forwards three taps (copy, rule and invitee list) to one
 * host-supplied ShowCodeViewClickListener. setData fills the code text and keeps the
 * first-activity bean whose ruleDesc the rule tap reports. Each handler calls the listener through
 * a safe call, so taps do nothing until setShowCodeViewClickListener has run.
 */
package com.renlara.plugin.activities.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renlara.plugin.activities.bean.InvitationCodeBean
import com.renlara.plugin.activities.bean.MineInvitationCodeBean
import com.renlara.plugin.activities.util.ClickHelper
import com.renlara.sdk.common.util.ResourceUtils

class MineInvitationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var invitationCodeView: TextView
    private var mineInvitationCodeBean: MineInvitationCodeBean? = null
    private var showCodeViewClickListener : ShowCodeViewClickListener? = null

    init {
        inflate(context, ResourceUtils.getLayoutId("road_view_show_code"), this)
        // Width fills the parent and height wraps the inflated content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        invitationCodeView = findViewById<TextView>(ResourceUtils.getId("my_invitation_code_view"))
        findViewById<View>(ResourceUtils.getId("copy_view")).setOnClickListener {
            // Sends whatever the code TextView shows at tap time, so it follows the latest setData
            // call.
            showCodeViewClickListener?.onCopy(it,invitationCodeView.text.toString())
        }
        findViewById<View>(ResourceUtils.getId("image_rule")).setOnClickListener {
            // ruleDesc is null until setData runs, or when the bean has no firstActivity, so the
            // listener must accept null.
            showCodeViewClickListener?.showRule(it,mineInvitationCodeBean?.ruleDesc)
        }
        findViewById<View>(ResourceUtils.getId("invitation_code_user_list_view")).setOnClickListener {
            // A tap for which ClickHelper.isFastDoubleClick() reports true is dropped without
            // notifying the listener.
            if (ClickHelper.isFastDoubleClick()) return@setOnClickListener
            showCodeViewClickListener?.showInvitationUserList()
        }
    }

    fun setData(invitationCodeBean : InvitationCodeBean){
        invitationCodeView.text = invitationCodeBean.inviteCode
        // Replaces the previous bean, so later rule taps report this call's ruleDesc.
        mineInvitationCodeBean = invitationCodeBean.firstActivity
    }

    fun setShowCodeViewClickListener(clickListener : ShowCodeViewClickListener){
        this.showCodeViewClickListener = clickListener
    }

    interface ShowCodeViewClickListener{
        fun showInvitationUserList()
        fun onCopy(view:View,content : String)
        fun showRule(view:View,ruleDesc:String?)
    }

}
