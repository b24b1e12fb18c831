/*
 * Shows the account-binding panel for one user inside an SDK dialog, with a row for each of
 * account types 0, 2 and 4, and config can hide any of them. On create, each visible row's button
 * is wired to bind. onRefresh then asks BindManager for the server's bind list, stores the bound
 * entries as JSON on userInfo, and greys out the buttons of bound types. Type 0 switches to
 * another fragment through processFragment(5), while types 2 and 4 call BindManager.bindAccount
 * and update their own button on success. A failed state check offers a dialog whose confirm
 * button reruns the same request.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

class BindThirdAccountFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) :
    SDKFragment(dialog) {
    /**
     * These stay null when their row is hidden by config, so every later update uses safe calls
     * and simply skips hidden types.
     */
    private var road7AccountTextView: TextView? = null
    private var btnRoad: Button? = null
    private var btnFacebook: Button? = null
    private var btnGoogle: Button? = null
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_bind_account"), null);
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        // Each row is either hidden, when its type is listed in config, or has its views looked up
        // and its click bound to bind with that type.
        if (isClosedBindType(0)) {
            (getView(view, "ll_account_road") as LinearLayout).visibility = View.GONE
        } else {
            road7AccountTextView = getView(view, "tv_road7_account") as TextView?
            btnRoad = getView(view, "btn_bind_status_road") as Button?
            btnRoad?.setOnClickListener {
                bind(0)
            }
        }
        if (isClosedBindType(2)) {
            (getView(view, "ll_account_facebook") as LinearLayout).visibility = View.GONE
        } else {
            btnFacebook = getView(view, "btn_bind_status_facebook") as Button?
            btnFacebook?.setOnClickListener {
                bind(2)
            }
        }
        if (isClosedBindType(4)) {
            (getView(view, "ll_account_google") as LinearLayout).visibility = View.GONE
        } else {
            btnGoogle = getView(view, "btn_bind_status_google") as Button?
            btnGoogle?.setOnClickListener {
                bind(4)
            }
        }
        // This runs after the buttons are assigned, so refreshBindInfo can reach them when the
        // result arrives.
        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_bind")
    }

    public override fun onRefresh() {
        super.onRefresh()
        checkBindState()
    }

    /**
     * A null data list counts as failure. The retry dialog's confirm action calls this method
     * again, and its cancel action is null, so cancelling leaves the buttons in their current
     * state.
     */
    private fun checkBindState() {
        BindManager.checkBindState(dialog.activity, userInfo.userId) { result ->
            val bindList = result.data as List<BindMsgBean>?
            if (bindList == null) {
                LogUtils.e("CheckBindStateRequest fail code:" + result.code + ",message:" + result.message)
                // The message key is built from the result code, so code 1001 looks up
                // "net_error_1001".
                var message = ResourceUtils.getString("net_error_" + result.code)
                AlertDialogUtils.createAndShowDoubleBtnDialog(
                    dialog.activity,
                    ResourceUtils.getString("txt_warn"),
                    message + "(" + result.code + ")\r\n" + ResourceUtils.getString("txt_try_again"),
                    ResourceUtils.getString("txt_cancel"), ResourceUtils.getString("txt_confirm"),
                    null, { checkBindState() }
                )
            } else {
                // Only entries with bind == 1 are saved to userInfo.binds. The full list goes to
                // refreshBindInfo, which applies the same filter itself.
                userInfo.binds =
                    JsonUtils.toJson(bindList.filter { bindMsgBean -> bindMsgBean.bind == 1 })
                refreshBindInfo(bindList)
            }
        }
    }

    /**
     * This only marks types as bound and never resets unbound buttons, so a refresh does not
     * re-enable a button. Account types 0 and 1 both map to the Road7 row, and any other type is
     * ignored.
     */
    private fun refreshBindInfo(data: List<BindMsgBean>) {
        data.filter { bindMsgBean -> bindMsgBean.bind == 1 }.forEach {
            when (it.accountType.toInt()) {
                0, 1 -> {
                    road7AccountTextView?.text = it.userName
                    road7AccountTextView?.setTextColor(ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_black1")))
                    btnRoad?.text = ResourceUtils.getString("txt_have_binded")
                    btnRoad?.setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                    btnRoad?.isEnabled = false
                }
                2 -> {
                    btnFacebook?.text = ResourceUtils.getString("txt_have_binded")
                    btnFacebook?.setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                    btnFacebook?.isEnabled = false

                }
                4 -> {
                    btnGoogle?.text = ResourceUtils.getString("txt_have_binded")
                    btnGoogle?.setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                    btnGoogle?.isEnabled = false
                }
            }
        }
    }

    private fun bind(accountType: Int) {
        // Rapid repeat taps return here before any page switch or bind request starts.
        if (CommonUtils.isDoubleClick()) {
            return
        }
        if (accountType == 0) {
            // switch to the Road7 account binding page
            processFragment(5)
        } else {
            BindManager.bindAccount(dialog.activity, userInfo, accountType,
                object : BindResultCallBack {
                    override fun bindSucceed(bindMsgBean: BindMsgBean) {
                        R7Toast.initToast(
                            context,
                            ResourceUtils.getString("txt_account_bind_success")
                        )
                        // On success only the tapped button is greyed out; the bind state is not
                        // fetched again here.
                        when (accountType) {
                            2 -> {
                                btnFacebook?.text = ResourceUtils.getString("txt_have_binded")
                                btnFacebook?.setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                                btnFacebook?.isEnabled = false
                            }
                            4 -> {
                                btnGoogle?.text = ResourceUtils.getString("txt_have_binded")
                                btnGoogle?.setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                                btnGoogle?.isEnabled = false
                            }
                        }
                    }

                    override fun bindFailed(type: Int, code: Int, message: String?) {
                        LogUtils.e("bind error = $code,$message")
                        // The toast text is looked up from the code alone, and the passed message
                        // is only logged.
                        R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
                    }
                }
            )
        }
    }

    /**
     * The config value bindNotShowType lists hidden account types. A missing config or a missing
     * value hides nothing. For example, "2，4" with a full-width comma becomes "2,4", splits into
     * "2" and "4", and returns true for accountType 4.
     */
    private fun isClosedBindType(accountType: Int): Boolean {
        var configEntity = InitManagerImpl.configEntity ?: return false
        var type = configEntity.publics?.bindNotShowType ?: return false
        if (type.contains("，")) {
            type = type.replace("，",",")
        }
        if (type.contains(",")) {
            // dropLastWhile removes the empty pieces left by a trailing comma, as in "2,4,". Empty
            // or non-digit pieces elsewhere are skipped by the check below.
            val split = type.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            split.forEach {
                if (!TextUtils.isEmpty(it) && TextUtils.isDigitsOnly(it)) {
                    if (accountType == it.toInt()) {
                        return true
                    }
                }
            }
            return false
        } else {
            // With no comma the whole value must be digits before toInt, so "0" hides only type 0
            // and "abc" hides nothing.
            if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
                return false
            }
            return accountType == type.toInt()
        }
    }
}
