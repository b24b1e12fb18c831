/*
 * Hosts an account-deletion flow as a stack of fragments inside one dialog, and starts it on the
 * page with index 6. createFragment maps index 6 to the conditions page, 7 to the agreement page
 * and 8 to the check-code page, and each page receives this dialog. Back pops one page and then
 * copies the new current page's title into the header. The close icon, or back on the first page,
 * closes the dialog and reports -10001 "user cancel" through DeleteManager rather than through the
 * dialog's own callback.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountAgreementFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountCheckCodeFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountConditionFragment
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * @des 删号弹框
 */
class DeleteAccountDialog(
    activity: Activity,
    private val userInfo: UserInfo
) : BaseDialog<Boolean>(activity) {
    private lateinit var mTitleTv: TextView

    override fun getLayoutName(): String {
        return "r7_dialog_delete_account"
    }

    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context, "layout_fragment")
    }

    /**
     * Any index other than 6, 7 or 8 throws, so callers of processFragment must use only these
     * three.
     */
    override fun createFragment(temp: Int): SDKFragment {
        return when (temp) {
            //删除条件
            6 -> DeleteAccountConditionFragment(this, userInfo)
            //删除协议
            7 -> DeleteAccountAgreementFragment(this)
            //删除验证码
            8 -> DeleteAccountCheckCodeFragment(this, userInfo)
            else -> throw RuntimeException("temp is not supported !")
        }
    }

    override fun init() {
        getView<View>("img_logo").visibility = View.GONE
        setOnClickListener("img_back", object : View.OnClickListener {
            override fun onClick(v: View) {
                back()
            }
        })
        setOnClickListener("img_close", object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })
        mTitleTv = getView("txt_title") as TextView
        fragmentManager.processFragment(6)
    }

    override fun back() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // A stack size above 1 means an earlier step exists to return to; on the first step back
        // acts as a cancel.
        if (fragmentManager.getTaskSize() > 1) {
            fragmentManager.backFragment()
            onRefresh()
        } else {
            DialogManagerImpl.getInstance().close()
            DeleteManager.deleteAccountFail(-10001, "user cancel")
        }
    }

    override fun close() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Unlike back on the first step, close destroys the fragment stack before closing the
        // dialog.
        fragmentManager.onDestroy()
        DialogManagerImpl.getInstance().close()
        DeleteManager.deleteAccountFail(-10001, "user cancel")
    }

    override fun onRefresh() {
        val deleteAccountFragment: SDKFragment? = fragmentManager.currentFragment
        // If there is no current fragment the title text is set to null.
        mTitleTv.text = deleteAccountFragment?.title
    }

}
