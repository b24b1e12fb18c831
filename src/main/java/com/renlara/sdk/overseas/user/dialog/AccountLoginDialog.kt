/*
 * Shows an account-and-password login dialog, checks the two fields, builds a LoginParams and
 * hands it to the dialog's callback; it can also offer a list of saved accounts, a register page,
 * a forgot-password page or a way back. init wires every view and listener and then calls
 * initUserList, so the lateinit view fields must be set before any listener fires. The
 * showHistoryUsers flag links a pick from the saved list to login(), which then sends the stored
 * password as is instead of hashing the typed one. Most user steps are also reported through
 * LoginProcessHelper.loginProcess with a ProcessNode.LoginNode value and an extra map from
 * Constants.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.autofill.AutofillManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.MelteviaPopWindow
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.data.AccountManager
import com.renlara.sdk.overseas.user.dialog.adapter.NameAdapter
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

import java.util.ArrayList

import kotlin.text.Charsets

class AccountLoginDialog(context: Activity, private val historyUsers: ArrayList<UserInfo>, private val isSupportBack: Boolean): BaseDialog<LoginParams>(context) {
    /**
     * True only while the fields still hold a saved account chosen from the list; any edit to
     * either field sets it back to false, and login() reads it to choose how the password is sent.
     */
    private var showHistoryUsers = false

    private lateinit var etAccount: EditText
    private lateinit var etPassword: EditText
    private lateinit var cleaPwdImageBtn: ImageButton

    // 账号列表
    private lateinit var selectListLayout: RelativeLayout
    /**
     * Container shown and hidden together with selectListLayout when the saved-account list is
     * toggled.
     */
    private lateinit var melteviaPopWindow: MelteviaPopWindow
    private lateinit var selectListView: ListView

    // 密码是否明文显示
    private lateinit var passwordCheckLayout: FrameLayout
    private lateinit var passwordCheckView: CheckBox

    override fun getLayoutName(): String {
        return "r7_dialog_login_account"
    }

    /**
     * Runs once to set up the views; every listener it adds reads fields such as etAccount and
     * cleaPwdImageBtn only when it fires, so those fields can be assigned after the listener is
     * built.
     */
    override fun init() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_SHOW)
        val logo = getView("img_logo") as ImageView
        logo.visibility = View.VISIBLE
        logo.setImageResource(ResourceUtils.getMipmapId("r7_img_logo"))

        val txtTitle = getView("txt_title") as TextView
        txtTitle.visibility = View.GONE

        val imgClose = getView("img_close") as ImageView
        imgClose.visibility = View.GONE

        val imgBack = getView("img_back") as ImageView
        imgBack.visibility = View.GONE

        val txtAccoun: EditText = getView("txt_account") as EditText
        txtAccoun.inputType = InputType.TYPE_CLASS_TEXT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txtAccoun.setAutofillHints(View.AUTOFILL_HINT_USERNAME,View.AUTOFILL_HINT_EMAIL_ADDRESS)
        }
        // Reports each focus change on the account field; when the field holds text, the map also
        // carries that text and its Base64 form, using UTF-8 bytes and Base64.DEFAULT.
        txtAccoun.onFocusChangeListener =
            OnFocusChangeListener { v: View, hasFocus: Boolean ->
                val accountMaps = Constants.getSuccessExtraMap()
                val accountText = etAccount.getText().toString()
                if(!TextUtils.isEmpty(accountText)){
                    accountMaps!!["accountText"] = accountText
                    accountMaps["base64"] = Base64.encodeToString(accountText.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                }
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ACCOUNT_ENTER, accountMaps)
            }
        // Any typing in the account field ends a saved-account session, so login() goes back to
        // hashing the typed password.
        txtAccoun.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                 showHistoryUsers = false
            }
        })
        etAccount = txtAccoun

        val txtPassword: EditText = getView("txt_password") as EditText
        txtPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        txtPassword.typeface = Typeface.DEFAULT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txtPassword.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }
        txtPassword.setTransformationMethod(PasswordTransformationMethod())
        // Reports each focus change on the password field, then shows the clear button only while
        // the field has focus and holds at least one character.
        txtPassword.onFocusChangeListener = OnFocusChangeListener { _: View, hasFocus: Boolean ->
            val passwordMaps = Constants.getSuccessExtraMap()
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_PWD_ENTER, passwordMaps)
            if (hasFocus) {
                if (txtPassword.text.isNullOrEmpty()) {
                    cleaPwdImageBtn.visibility = View.GONE
                } else {
                    cleaPwdImageBtn.visibility = View.VISIBLE
                }
            } else {
                cleaPwdImageBtn.visibility = View.GONE
            }
        }
        txtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                showHistoryUsers = false
                // Unlike the focus listener, this trims characters up to a space first, so a
                // password of only spaces hides the clear button.
                cleaPwdImageBtn.visibility =
                    if (etPassword.hasFocus() && s.toString().trim { it <= ' ' }.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        etPassword = txtPassword

        selectListLayout = getView("layout_select_list_layout") as RelativeLayout
        melteviaPopWindow = getView("layout_select_list") as MelteviaPopWindow
        selectListView = getView("list_select") as ListView
        setOnClickListener("view_acc_select") { showAccountHistoryList() }

        val btnClearPassword: ImageButton = getView("btn_clear_pwd") as ImageButton
        btnClearPassword.setOnClickListener { clearPassword() }
        cleaPwdImageBtn = btnClearPassword

        val cbShowPassword: CheckBox = getView("checkbox_password") as CheckBox
        // Switches between plain and masked text, then puts the cursor after the last character;
        // with 8 characters it goes to index 8.
        cbShowPassword.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
            }
            etPassword.setSelection(etPassword.text.length)
        }

        setOnClickListener("btn_login") { login() }
        setOnClickListener("txt_forget_pwd") { forgetPassword() }

        val txtRegister: Button = getView("txt_register") as Button
        // The register button is hidden when FlagUtils.isHideRegisterBtn() returns true.
        txtRegister.visibility = if (FlagUtils.isHideRegisterBtn()) View.GONE else View.VISIBLE
        txtRegister.setOnClickListener(){
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_REGISTER, Constants.getSuccessExtraMap())
            jumpRegisterPage()
        }

        setOnClickListener("txt_change_login") { changeLogin() }
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_PAGE_INIT_END)
        // Must come last, as it uses selectListLayout, melteviaPopWindow and selectListView, which
        // are assigned above.
        initUserList()
    }

    /**
     * Reports the show event after the base class has shown the dialog.
     */
    override fun show() {
        super.show()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_SHOW_METHOD)
    }

    /**
     * Reports the dismiss event after the base class has dismissed the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_DISMISS_METHOD)
    }

    /**
     * Any touch-down that reaches the dialog itself hides the saved-account list; the event is
     * still passed to the base class.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            selectListLayout.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * Starts with the list hidden and binds historyUsers both to the adapter and to the click
     * handler, so positions from either one index the same list.
     */
    private fun initUserList() {
        selectListLayout.visibility = View.GONE
        melteviaPopWindow.visibility = View.GONE
        melteviaPopWindow.setAnimations(1, 1)

        // Delete handler: it reads the userId before removeAt, because after removal the position
        // may point to another entry or past the end.
        val adapter = NameAdapter(context, historyUsers, { position: Int ->
            val userId = historyUsers[position].userId
            val deleteMaps = Constants.getSuccessExtraMap()
            deleteMaps!!["userId"] = userId
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_DELETE_HISTORY_START, deleteMaps)
            // 移除历史帐号
            AccountManager.removeAccount(userId)
            historyUsers.removeAt(position)
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_DELETE_HISTORY_END, deleteMaps)
        })
        selectListView.adapter = adapter
        selectListView.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A tap fills both fields from the chosen entry through setAccountInfo.
                setAccountInfo(historyUsers[position])
            }
        }
    }

    /**
     * 选择在列表中的帐号后设置密码
     *
     * @param userInfo 帐号信息
     */
    private fun setAccountInfo(userInfo: UserInfo?) {
        // The map carries the user name only when an entry is given; with null both fields are
        // emptied and the flag is left unchanged.
        val userMaps = Constants.getSuccessExtraMap()
        if(userInfo != null){
            userMaps!!["accountText"] = userInfo.userName
        }
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CHOOSE_HISTORY_START, userMaps)
        if (userInfo == null) {
            etAccount.setText("")
            etPassword.setText("")
        } else {
            // setText fires both TextWatchers, which set showHistoryUsers to false, so the flag
            // must be set to true after these two calls, not before.
            etAccount.setText(userInfo.userName)
            etPassword.setText(userInfo.password)
            showHistoryUsers = true
        }
        selectListLayout.visibility = View.GONE
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CHOOSE_HISTORY_END, userMaps)
    }

    private fun clearPassword() {
        etPassword.setText("")
        cleaPwdImageBtn.visibility = View.GONE
    }

    /**
     * Toggles the list: if it is visible both views become INVISIBLE, otherwise both become
     * VISIBLE; focus moves to the account field first either way.
     */
    private fun showAccountHistoryList() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_HISTORY_USER)
        etAccount.requestFocus()
        if (selectListLayout.visibility == View.VISIBLE) {
            melteviaPopWindow.visibility = View.INVISIBLE
            selectListLayout.visibility = View.INVISIBLE
        } else {
            melteviaPopWindow.visibility = View.VISIBLE
            selectListLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 登录
     */
    private fun login(): Unit {
        // Checks the account first and the password second; a null, empty or blank value stops
        // with a toast and a failure report with code -10002, and no LoginParams is built.
        val account = etAccount.text?.toString()
        if (!account.isNullOrBlank()) {
            val pwd = etPassword.text?.toString()
            if (!pwd.isNullOrBlank()) {
                val loginMaps = Constants.getSuccessExtraMap()
                loginMaps!!["accountText"] = account
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_LOGIN, loginMaps)
                val loginParams = LoginParams(RequestType.LOGIN)
                loginParams.account = account
                // accountType is 1 when CommonUtils.emailFormat accepts the account text,
                // otherwise 0.
                loginParams.accountType = if(CommonUtils.emailFormat(account)) 1 else 0
                // For a saved account pwd is empty and password carries the stored field text
                // unchanged; for typed input pwd carries the raw text and password its
                // EncryptUtils.md5 value.
                if (showHistoryUsers) { // 历史帐号登录
                    loginParams.pwd = ""
                    loginParams.password = pwd
                } else {
                    loginParams.pwd = pwd
                    loginParams.password = EncryptUtils.md5(pwd)
                }
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN, Constants.getSuccessExtraMap())
                // 登录时提交autofill，保存账号密码
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, commits the autofill session before the callback
                    // runs, but only when the autofill service exists and is enabled.
                    val context = context.getSystemService(AutofillManager::class.java)
                    if(context != null && context.isEnabled){
                        context.commit()
                    }
                }
                (callback as ResultCallback<LoginParams>).onComplete(Result(loginParams))
            } else {
                R7Toast.initToast(context, ResourceUtils.getString("txt_hint_password"))
                val errorMap = Constants.getFailExtraMap(-10002, "password is null")
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN, errorMap)
            }
        } else {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_account"))
            val errorMap = Constants.getFailExtraMap(-10002, "account is null")
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN, errorMap)
        }
    }

    /**
     * 注册
     */
    private fun jumpRegisterPage() {
        // Puts a new RegisterDialog in front through DialogManagerImpl; this dialog is not
        // dismissed here.
        DialogManagerImpl.getInstance().front(RegisterDialog(
            activity,
            null,
            true
        ))
    }

    /**
     * Reports the click, then puts a ForgetPasswordDialog in front through DialogManagerImpl.
     */
    private fun forgetPassword() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_FORGET_PWD)
        DialogManagerImpl.getInstance().front(ForgetPasswordDialog(activity))
    }

    /**
     * With isSupportBack the login chooser is shown again through LoginManager; otherwise the
     * dialog manager closes and the callback gets code -10001 with "user cancel".
     */
    private fun changeLogin() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_BACK)
        // 如果支持返回，则返回登录列表框（原登录页面），否则直接关闭
        if (isSupportBack) {
            LoginManager.showLogin(activity)
        } else {
            DialogManagerImpl.getInstance().close()
            (callback as ResultCallback<LoginParams>).onComplete(Result(-10001, "user cancel"))
        }
    }
}
