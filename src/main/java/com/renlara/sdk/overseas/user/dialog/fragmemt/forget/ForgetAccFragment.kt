package com.renlara.sdk.overseas.user.dialog.fragmemt.forget

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment

/**
 * @description 找回账号
 */
internal class ForgetAccFragment(dialog: BaseDialog<*>) : SDKFragment(dialog) {

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_forget_account"), null)
    }

    override fun onCreate(ctView: View) {
        super.onCreate(ctView)
        textView = getView<TextView>(ctView, "tv_account_message")

        // If the config, its publics or the email is null, an empty string is used, so the
        // placeholder is simply removed from the message.
        val contactUsEmail = InitManagerImpl.configEntity?.publics?.contactUsEmail ?: ""

        // 要重新设置默认的文案，读取到透传的email，替换后再设置上去
        val srcText = ResourceUtils.getString("txt_forget_account_message")
        val replaceText = srcText.replace("xxxx@xx.com", contactUsEmail)
        textView.text = replaceText
    }

    private lateinit var textView: TextView
}
