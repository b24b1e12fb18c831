/*
 * Shows the signed-in user's name and device number inside an SDK dialog, lets either be copied to
 * the clipboard, and sends taps on the password, security, binding, charge-history and delete rows
 * to processFragment with a numeric code. onCreate finds views by resource name, wires their
 * listeners and then calls onRefresh, which sets row visibility, email masking and clickability
 * from the same UserInfo. Every click handler first returns early if CommonUtils.isDoubleClick
 * reports a repeat tap. Deleting an account waits for a DeleteManager pre-check, and a guest with
 * no bound accounts must confirm before switching.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.core.EvveNix
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * The lateinit view fields are assigned only in onCreate, so onRefresh must not run before it;
 * onCreate calls onRefresh as its last step for that reason.
 */
class UserCenterFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {
    private lateinit var mAccountTv: TextView
    private lateinit var mDeviceNumTv: TextView
    private lateinit var mCopyBtn: Button
    private lateinit var mCheckChargeHistoryBtn: Button
    private lateinit var mSafeSetTitleTv: TextView
    private lateinit var mWarnTv: TextView
    private lateinit var mChangePswLayout: LinearLayout
    private lateinit var mChangePswTitleTv: TextView
    private lateinit var mSettingLayout: LinearLayout
    private lateinit var mDeleteAccountLayout: LinearLayout


    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_user_center"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        mAccountTv = getView<TextView>(view, "txt_account").apply {
            text = userInfo.userName
            setOnClickListener {
                copyUserName()
            }
        }
        mDeviceNumTv = getView<TextView>(view, "txt_device").apply { text = DeviceUtils.getDeviceNo() }
        mCopyBtn = getView<Button>(view, "btn_copy").apply { setOnClickListener { copyDeviceNum() } }
        getView<Button>(view, "btn_visitor_switch").setOnClickListener { doSwitch() }
        mCheckChargeHistoryBtn = getView<Button>(view, "btn_check_charge").apply {
            setOnClickListener { checkChargeHistory() }
            // The charge-history button is shown or hidden once here from FlagUtils; onRefresh
            // does not revisit it.
            visibility = if (FlagUtils.isShowOrderList()) View.VISIBLE else View.GONE
        }
        mChangePswTitleTv = getView(view, "txt_change_psw_title")
        mChangePswLayout = getView<LinearLayout>(view, "layout_change_psw").apply { setOnClickListener { changePassword() } }
        mSafeSetTitleTv = getView(view, "safe_set_title_tv")
        mWarnTv = getView(view, "txt_warn")
        mSettingLayout = getView<LinearLayout>(view, "layout_safe_set").apply {
            setOnClickListener { setting() }
            // onRefresh sets the same visibility again, so this line and the userType check there
            // have to stay in step.
            visibility = if (userInfo.userType == 0) View.GONE else View.VISIBLE
        }
        mDeleteAccountLayout = getView<LinearLayout>(view, "layout_delete_account").apply {
            visibility = if (FlagUtils.isShowAccountDeleteFlag()) View.VISIBLE else View.GONE
            setOnClickListener { deleteAccount() }
        }
        getView<LinearLayout>(view, "layout_bind_account").setOnClickListener { bindAccount() }
        // Runs only after every lateinit field above is assigned, because onRefresh reads
        // mSettingLayout, mChangePswLayout, mWarnTv and the title views.
        onRefresh()

    }


    override fun getTitle(): String {
        return ResourceUtils.getString("txt_title_user_center")
    }

    override fun onRefresh() {
        super.onRefresh()
        // Also refreshes the owning dialog, so a refresh of this fragment updates the dialog
        // around it too.
        dialog.onRefresh()
        val gray = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_gray3"))
        val blue = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_light_blue"))
        // A userType of 0 hides both the security row and the change-password row, and none of the
        // email or accountType rules below apply.
        if (userInfo.userType == 0) { //exp用户
            mSettingLayout.visibility = View.GONE
            mChangePswLayout.visibility = View.GONE
        } else {
            mSettingLayout.visibility = View.VISIBLE
            mChangePswLayout.visibility = View.VISIBLE
            when {
                !userInfo.email.isNullOrEmpty() && userInfo.emailValid == 2 -> { //邮箱
                    val emails = userInfo.email?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    val str = emails!![0]
                    val str1 = if (str.length == 1 || str.length == 2) { //邮箱前缀字符数为1,2
                        val s = str.substring(0, 1)
                        userInfo.email!!.replaceRange(0, s.length, StringBuffer(s).append("*****").toString())
                    } else { //邮箱前缀字符数超过2
                        val original = str.substring(1, str.length - 1)
                        userInfo.email!!.replaceRange(1, 1 + original.length, "*****")
                    }
                    mWarnTv.text = str1
                    mWarnTv.setTextColor(gray)
                    mSafeSetTitleTv.setTextColor(gray)
                    // setOnClickListener in onCreate made the row clickable, so turning clickable
                    // off here stops taps from reaching setting().
                    mSettingLayout.isClickable = false
                    mSettingLayout.isFocusable = false
                    mSettingLayout.isFocusableInTouchMode = false
                }
            }
            // Both branches set clickability and colour explicitly, because onRefresh can run more
            // than once and must undo an earlier disabled state. An accountType of 2 or 4 leaves
            // the row grey and stops taps from reaching changePassword().
            if (userInfo.accountType == 4 || userInfo.accountType == 2) {
                mChangePswTitleTv.setTextColor(gray)
                mChangePswLayout.isFocusable = false
                mChangePswLayout.isClickable = false
            } else {
                mChangePswLayout.isFocusable = true
                mChangePswLayout.isClickable = true
                mChangePswTitleTv.setTextColor(blue)
            }

        }
    }

    private fun checkChargeHistory() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Code 4 opens the charge-history step; the other handlers use 1, 2, 3 and 6.
        processFragment(4)
    }

    private
    /**
     * 账号切换
     *
     * */
    fun doSwitch() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        if (userInfo.userType == 0) {
            // Treats null, empty and the literal "[]" alike as "no bindings". The
            // non-short-circuit `or` is harmless here because the equality check is safe on null.
            if (userInfo.binds.isNullOrEmpty() or ("[]" == userInfo.binds)) {
                AlertDialogUtils.createAndShowDoubleBtnDialog(dialog.activity,
                        ResourceUtils.getString("txt_switch_account"),
                        ResourceUtils.getString("txt_tourist_update_tips"),
                        ResourceUtils.getString("txt_cancel_switch"),
                        ResourceUtils.getString("txt_confirm_switch"),
                        null) {
                    // The switch and the dialog close happen only in the confirm callback;
                    // cancelling leaves the fragment open.
                    EvveNix.instance.switchAccount(dialog.activity, -1)
                    DialogManagerImpl.getInstance().close()
                }
                return
            }
        }
        // Reached by guests who have bindings and by every non-guest user, with no confirmation
        // step.
        EvveNix.instance.switchAccount(dialog.activity, -1)
        DialogManagerImpl.getInstance().close()
    }


    private fun copyUserName() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the displayed text, which onCreate set from userName.
        val clipData = ClipData.newPlainText("text", mAccountTv.text)
        cmb.setPrimaryClip(clipData)
        R7Toast.initToast(context, ResourceUtils.getString("txt_copy_success"))
    }

    private fun copyDeviceNum() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the device number shown, as set from DeviceUtils in onCreate.
        val clipData = ClipData.newPlainText("text", mDeviceNumTv.text)
        cmb.setPrimaryClip(clipData)
        R7Toast.initToast(context, ResourceUtils.getString("txt_copy_success"))
    }


    private fun changePassword() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        processFragment(1)
    }

    private fun setting() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        processFragment(2)
    }

    private fun bindAccount() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        processFragment(3)
    }


    private fun deleteAccount() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Only a data value of exactly true moves to code 6; a false or null result shows an error
        // dialog instead.
        DeleteManager.preCheck(LoadingDialog(dialog.activity), userInfo.userId) { result: Result<Boolean?> ->
            if (result.data != null && result.data == true) {
                processFragment(6)
            } else {
                // The second line is looked up by the result code. For example, code 1003 reads
                // "net_error_1003" and the dialog text ends with "(1003)".
                val errorTips = ResourceUtils.getString("road7_text_user_delete_0_error") + "\r\n" +
                        ResourceUtils.getString("net_error_" + result.code)
                AlertDialogUtils.createAndShowErrorDialog(dialog.activity, "$errorTips(${result.code})")
            }
        }
    }
}
