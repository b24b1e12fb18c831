/*
 * Hosts the user centre screens as fragments inside the layout_fragment container, with a shared
 * back arrow, close button and title. createFragment maps integer indexes to screens, and init
 * opens index 0. Back pops the fragment stack and refreshes the title from the current fragment,
 * or closes the dialog through DialogManagerImpl when only one screen is left. Close destroys the
 * fragment manager first, then closes the dialog.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.BindRoad7Fragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.BindThirdAccountFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.ChangePwdFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.OrderHistoryFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.SafeSettingFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.UserCenterFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountAgreementFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountCheckCodeFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountConditionFragment
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.CommonUtils

internal class UserCenterDialog(context: Activity, private val userInfo: UserInfo) :
    BaseDialog<Void>(context) {
    private lateinit var mTitleTv: TextView
    override fun getLayoutName(): String = "r7_dialog_user_center"

    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context, "layout_fragment")
    }

    /**
     * Index 7 is the only screen built without userInfo; any index outside 0 to 8, such as 9,
     * throws RuntimeException.
     */
    override fun createFragment(temp: Int): SDKFragment? {
        return when (temp) {
            0 -> UserCenterFragment(this, userInfo)
            1 -> ChangePwdFragment(this, userInfo)
            2 -> SafeSettingFragment(this, userInfo)
            3 -> BindThirdAccountFragment(this, userInfo)
            4 -> OrderHistoryFragment(this, userInfo)
            5 -> BindRoad7Fragment(this, userInfo)
            6 -> DeleteAccountConditionFragment(this, userInfo)
            7 -> DeleteAccountAgreementFragment(this)
            8 -> DeleteAccountCheckCodeFragment(this, userInfo)
            else -> throw RuntimeException("temp is not supported !")
        }
    }

    override fun init() {
        getView<View>("img_logo").visibility = View.GONE
        setOnClickListener("img_back") { back() }
        setOnClickListener("img_close") { close() }
        mTitleTv = getView("txt_title")
        // Index 0 is mapped to UserCenterFragment by createFragment.
        fragmentManager.processFragment(0)
    }

    /**
     * Ignored as a double click when CommonUtils reports one; with a stack of two screens it pops
     * to one, and with one screen it closes without calling fragmentManager.onDestroy.
     */
    public override fun back() {
        if (!CommonUtils.isDoubleClick()) {
            if (fragmentManager.taskSize > 1) {
                fragmentManager.backFragment()
                // The title TextView is not tied to the stack, so it would keep the popped
                // screen's title without this call.
                onRefresh()
            } else {
                DialogManagerImpl.getInstance().close()
            }
        }
    }

    public override fun close() {
        if (CommonUtils.isDoubleClick()) return
        fragmentManager.onDestroy()
        DialogManagerImpl.getInstance().close()
    }

    override fun onRefresh() {
        val fragment = fragmentManager.currentFragment
        // A null current fragment sets the title text to null.
        mTitleTv.text = fragment?.title
    }
}
