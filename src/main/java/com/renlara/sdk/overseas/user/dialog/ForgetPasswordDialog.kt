/*
 * Presents a password-recovery dialog with two tab buttons, "find password" and "find account",
 * each showing its page in the layout_fragment container. init starts on the password page, and
 * selector restyles both buttons and clears the fragment stack before opening the chosen page.
 * back pops a page while more than one is stacked and otherwise returns to the previous dialog
 * through DialogManagerImpl.back. close destroys the fragments and also goes back one dialog
 * rather than closing every dialog. backImg must be assigned before any page is created, because
 * createFragment writes to it.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.forget.ForgetAccFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.forget.ForgetPwdFragment
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * @des 忘记密码窗口 - 找回密码或找回账号
 */
class ForgetPasswordDialog(context: Activity) : BaseDialog<LoginParams>(context) {
    private lateinit var backImg: ImageView
    private lateinit var btnFindPwd: Button
    private lateinit var btnFindAccount: Button

    /**
     * Public field that this class never reads or writes; the page fragments hold this dialog and
     * can reach it.
     */
    var email: String? = null

    /**
     * 获取忘记密码窗口布局名称
     * @return String
     */
    override fun getLayoutName(): String {
        return "r7_dialog_forget_pwd"
    }

    /**
     * 初始化忘记密码页面的title导航 - 忘记密码和忘记账号
     */
    override fun init() {
        val logo = getView("img_logo") as ImageView
        logo.setImageResource(ResourceUtils.getMipmapId(context, "r7_img_logo"))
        logo.visibility = View.VISIBLE
        // The logo takes the title's place, and the two tab buttons act as the page heading.
        getView<View>("txt_title").visibility = View.GONE
        backImg = getView("img_back") as ImageView
        backImg.visibility = View.VISIBLE
        backImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                back()
            }
        })
        setOnClickListener("img_close", object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })

        //找回密码按钮
        btnFindPwd = getView(BTN_FIND_PWD) as Button
        btnFindPwd.text = ResourceUtils.getString("txt_find_pwd")
        // The starting colours mark the password tab as selected, matching the page opened at the
        // end of init.
        btnFindPwd.setTextColor(Color.WHITE)
        btnFindPwd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selector(BTN_FIND_PWD)
            }
        })

        //找回账号按钮
        btnFindAccount = getView(BTN_FIND_ACCOUNT) as Button
        btnFindAccount.text = ResourceUtils.getString("txt_find_account")
        btnFindAccount.setTextColor(Color.GRAY)
        btnFindAccount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selector(BTN_FIND_ACCOUNT)
            }
        })

        //指定页面初始化： 找回密码
        fragmentManager.clearTaskAndBack(INDEX_FORGET_PASSWORD)
    }

    /**
     * 切换页面：检测是否重复点击以及当前返回栈的个数
     */
    override fun back() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        if (fragmentManager.getTaskSize() > 1) {
            fragmentManager.backFragment()
        } else {
            // With only one page left, back leaves this dialog for the previous one instead of
            // closing the flow.
            DialogManagerImpl.getInstance().back()
        }
    }

    /**
     * 关闭窗口
     */
    override fun close() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        fragmentManager.onDestroy()
        // Close goes back one dialog like back does, so whichever dialog opened this one is shown
        // again.
        DialogManagerImpl.getInstance().back()
    }

    /**
     * 获取fragment容器id
     * @return Int
     */
    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context, "layout_fragment")
    }

    /**
     * 创建不同index配对的fragment页面
     * @param index Int
     * @return SDKFragment
     */
    override fun createFragment(index: Int): SDKFragment {
        when (index) {
            //找回密码页面
            INDEX_FORGET_PASSWORD -> {
                // Both pages hide the back icon with INVISIBLE, which keeps its space in the
                // header, so the icon cannot be clicked once a page is showing.
                backImg.visibility = View.INVISIBLE
                return ForgetPwdFragment(this)
            }
            //找回账号页面
            INDEX_FORGET_ACCOUNT -> {
                backImg.visibility = View.INVISIBLE
                return ForgetAccFragment(this)
            }
            else -> throw RuntimeException("temp is not supported !")
        }
    }

    /**
     * 找回密码和找回账号切换操作
     * @param select String
     */
    private fun selector(select: String) {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Any value other than BTN_FIND_PWD selects the account tab; the selected button gets
        // r7_btn_select with white text, the other r7_btn_normal with gray text.
        if (BTN_FIND_PWD == select) {
            btnFindPwd.setBackgroundResource(ResourceUtils.getDrawableId("r7_btn_select"))
            btnFindAccount.setBackgroundResource(ResourceUtils.getDrawableId("r7_btn_normal"))
            btnFindPwd.setTextColor(Color.WHITE)
            btnFindAccount.setTextColor(Color.GRAY)
            fragmentManager.clearTaskAndBack(INDEX_FORGET_PASSWORD)
        } else {
            btnFindPwd.setBackgroundResource(ResourceUtils.getDrawableId("r7_btn_normal"))
            btnFindAccount.setBackgroundResource(ResourceUtils.getDrawableId("r7_btn_select"))
            btnFindPwd.setTextColor(Color.GRAY)
            btnFindAccount.setTextColor(Color.WHITE)
            fragmentManager.clearTaskAndProcess(INDEX_FORGET_ACCOUNT)
        }
    }

    /**
     * The two indices are the page keys passed to the fragment manager and createFragment; the
     * button strings are also the view ids looked up in init.
     */
    companion object {
        const val INDEX_FORGET_PASSWORD = 0
        const val INDEX_FORGET_ACCOUNT = 1

        private const val BTN_FIND_PWD = "btn_find_pwd"
        private const val BTN_FIND_ACCOUNT = "btn_find_account"
    }
}
