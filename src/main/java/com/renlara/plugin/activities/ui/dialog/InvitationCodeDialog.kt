/*
 * Shows the invitation-code activity described by an InvitationCodeBean. One RecyclerView, through
 * a ConcatAdapter, holds a header row above the task rows. A code view lets the user copy the
 * code, open the rules and list invited users. Header and task clicks run through headAdapterClick
 * and adapterClick into network requests. After a successful request, the code changes the shared
 * beans and asks the matching adapter to redraw the changed item. A header click either claims an
 * award or, after a role-level range check, submits an invitation code.
 */
package com.renlara.plugin.activities.ui.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlara.plugin.activities.bean.GiftBag
import com.renlara.plugin.activities.bean.InvitationCodeBean
import com.renlara.plugin.activities.bean.InvitationUser
import com.renlara.plugin.activities.bean.MineInvitationCodeBean
import com.renlara.plugin.activities.helper.ActivitiesHelper
import com.renlara.plugin.activities.request.InvitationUserListRequest
import com.renlara.plugin.activities.request.ReceiveAwardRequest
import com.renlara.plugin.activities.request.SubmitInvitationCodeRequest
import com.renlara.plugin.activities.ui.dialog.adapter.HeaderAdapter
import com.renlara.plugin.activities.ui.dialog.adapter.TasksAdapter
import com.renlara.plugin.activities.ui.popupwindow.RulePopWindow
import com.renlara.plugin.activities.ui.widget.MineInvitationCodeView
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

class InvitationCodeDialog(activity: Activity, private val data: InvitationCodeBean) :
    BaseDialog(activity) {

    /**
     * These lateinit views and adapters are assigned in initView during onCreate. The click and
     * request callbacks that read them run only later, after user interaction.
     */
    private lateinit var closeView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var showCodeView: MineInvitationCodeView

    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var tasksAdapter: TasksAdapter

    override fun getLayoutId(): Int {
        return ResourceUtils.getLayoutId("road_dialog_invitation_code")
    }

    override fun initView() {
        closeView = findViewById(ResourceUtils.getId("img_close"))
        closeView.setOnClickListener { dismiss() }

        showCodeView = findViewById(ResourceUtils.getId("show_code_view"))
        showCodeView.setShowCodeViewClickListener(object : MineInvitationCodeView.ShowCodeViewClickListener {
            override fun onCopy(view: View, content: String) {
                // The copied content comes from the code view, not from this dialog's data.
                copyToClipboard(view.context, content)
            }

            override fun showRule(view: View, ruleDesc: String?) {
                RulePopWindow.show(view, ruleDesc)
            }

            override fun showInvitationUserList() {
                // A request result decides whether a list dialog opens or only a toast is shown.
                getInvitationUserList()
            }
        })

        recyclerView = findViewById(ResourceUtils.getId("recyclerview"))
        recyclerView.layoutManager = LinearLayoutManager(context)
        headerAdapter = HeaderAdapter(data) { inviteCode, mineInvitationCodeBean ->
            headAdapterClick(inviteCode, mineInvitationCodeBean)
        }
        // A null activityList becomes an empty list. The lambda looks up activityId in
        // data.activityList by the same position, so TasksAdapter positions must index that list.
        // When the list is null, activityId is null and onReceiveAward sends nothing.
        tasksAdapter =
            TasksAdapter(data.activityList ?: arrayListOf()) { position, giftBag ->
                adapterClick(position, data.activityList?.get(position)?.activityId, giftBag)
            }

        val adapters = listOf(
            headerAdapter,
            tasksAdapter
        )

        // The header rows come first because headerAdapter is first in the list.
        recyclerView.adapter = ConcatAdapter(*adapters.toTypedArray())
    }

    override fun initData() {
        showCodeView.setData(data)
    }

    override fun show() {
        super.show()
        // This flag is cleared after the base show so that an input method can attach to editable
        // views in this dialog.
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    /**
     * Puts the text on the primary clipboard as plain text, then confirms with a short toast.
     */
    private fun copyToClipboard(context: Context, content: String) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("HSFAppDemoClip", content)
        clipboardManager.setPrimaryClip(clipData)

        Toast.makeText(
            context,
            ResourceUtils.getString(context, "road_str_copy_to_clipboard"),
            Toast.LENGTH_SHORT
        ).show()

    }

    private fun getInvitationUserList() {
        InvitationUserListRequest().enqueue(object : RequestCallBack<ArrayList<InvitationUser>?> {
            override fun onSuccess(data: ArrayList<InvitationUser>?) {
                // A null or empty result shows a "no invitation" toast and opens no dialog. A
                // failed request is only logged.
                if (data.isNullOrEmpty()) {
                    Toast.makeText(
                        context,
                        ResourceUtils.getString(context, "road_str_has_no_invitation"),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                InvitationUserListDialog(context, data).show()

            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("InvitationUserListRequest onFailure ---code:$code,message:$message")
            }
        })

    }

    private fun headAdapterClick(
        inviteCode: String,
        mineInvitationCodeBean: MineInvitationCodeBean
    ) {
        // An isOver of 1 claims the award. If the claim succeeds, isOver becomes 2 and the header
        // item is redrawn. Any other value, for example 0 or 2, goes to code submission instead.
        if (mineInvitationCodeBean.isOver == 1) {
            onReceiveAward(
                mineInvitationCodeBean.activityId,
                mineInvitationCodeBean.giftBagId
            ) {
                if (it) {
                    mineInvitationCodeBean.isOver = 2
                    headerAdapter.updateItem(mineInvitationCodeBean)
                }
            }
        } else {
            submitInvitationCode(inviteCode, mineInvitationCodeBean)
        }
    }

    private fun adapterClick(
        position: Int,
        activityId: String?,
        giftBag: GiftBag
    ) {
        onReceiveAward(
            activityId,
            giftBag.giftBagId
        ) {
            if (it) {
                // The task row is redrawn only after a successful claim. A failed claim leaves the
                // adapter untouched.
                tasksAdapter.updateItem(position, giftBag)
            }
        }
    }

    private fun onReceiveAward(
        activityId: String?,
        giftBagId: String?,
        result: (result: Boolean) -> Unit
    ) {
        // When either id is null or empty, the method returns without a request and never calls
        // result, so callers do nothing. Otherwise it shows a toast and then calls result with
        // true on success or false on failure.
        if (activityId.isNullOrEmpty() || giftBagId.isNullOrEmpty()) return
        val loadingDialog = LoadingDialog(context)
        ReceiveAwardRequest(activityId, giftBagId, loadingDialog).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                Toast.makeText(
                    context,
                    ResourceUtils.getString(context, "road_str_receive_success"),
                    Toast.LENGTH_SHORT
                ).show()
                result(true)
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("ReceiveAwardRequest onFailure----code:$code,message:$message")
                Toast.makeText(
                    context,
                    ResourceUtils.getString(context, "road_str_receive_fail"),
                    Toast.LENGTH_SHORT
                ).show()
                result(false)
            }
        })
    }

    private fun submitInvitationCode(
        inviteCode: String,
        mineInvitationCodeBean: MineInvitationCodeBean
    ) {
        // Missing ids or missing role params end the submission silently. An empty roleLevel
        // counts as level 0 for the range check.
        if (mineInvitationCodeBean.activityId.isNullOrEmpty() || mineInvitationCodeBean.giftBagId.isNullOrEmpty()) return
        val roleParams = ActivitiesHelper.getRoleParams() ?: return
        if (roleParams.roleLevel.isNullOrEmpty()) {
            roleParams.roleLevel = "0"
        }

        // levelLimit has the form "min-max"
        val limitLevel = mineInvitationCodeBean.levelLimit
        if (!limitLevel.isNullOrEmpty()) {
            val levelLimit = limitLevel.split("-")
            val roleLevel = roleParams.roleLevel
            // The bounds are inclusive. For example, with "10-50", a roleLevel of "5" fails
            // because 5 is below 10, so a toast with the formatted limit appears and the method
            // returns. A roleLevel of "30" passes.
            if (!(roleLevel.toInt() >= levelLimit[0].toInt() && roleLevel.toInt() <= levelLimit[1].toInt())) {
                Toast.makeText(
                    getContext(),
                    String.format(
                        ResourceUtils.getString(
                            getContext(),
                            "road_str_levelLimit"
                        ), limitLevel
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }


        val activityId = mineInvitationCodeBean.activityId
        val giftBagId = mineInvitationCodeBean.giftBagId
        val loadingDialog = LoadingDialog(getContext())
        // The non-null assertions rely on the empty check at the start of this method.
        SubmitInvitationCodeRequest(inviteCode, activityId!!, giftBagId!!, loadingDialog).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(v: Void?) {
                Toast.makeText(
                    context,
                    ResourceUtils.getString(context, "road_str_binding_success"),
                    Toast.LENGTH_SHORT
                ).show()
                // On success the code is stored in data and firstActivity gets isOver set to 2.
                // The header is redrawn with firstActivity, not with mineInvitationCodeBean, and
                // no redraw happens if firstActivity is null. On failure there is only a log entry
                // and a toast, with no state change.
                data.inviteUserCode = inviteCode
                data.firstActivity?.let {
                    it.isOver = 2
                }
                val currentActivity =  data.firstActivity ?: return
                headerAdapter.updateItem(currentActivity)
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("SubmitInvitationCodeRequest onFailure----code:$code,message:$message")
                Toast.makeText(
                    context,
                    ResourceUtils.getString(context, "road_str_binding_fail"),
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }


}
