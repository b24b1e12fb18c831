/*
 * Shows an agreement checkbox and two text lines, where a link phrase taken from string resources
 * is recoloured and made tappable. A tap hands that phrase and its URL to an external listener.
 * Construction inflates the layout, wires the checkbox to login-process tracking before checking
 * it, and styles the texts last, because styling needs both TextViews bound. Hosts register a
 * listener with setAgreementViewListener and call checkUserAgreement before going on; that call
 * shows a toast when the box is unchecked.
 */
package com.renlara.sdk.overseas.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils

class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var checkUserAgreementView: CheckBox
    private lateinit var tvUserAgreement: TextView
    private lateinit var tvUserPrivacy: TextView

    /**
     * Applied across the whole of both text lines; the link phrase is then painted over it with
     * colorLink.
     */
    private var baseColor = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_agreement"))

    /**
     * Used twice for each link, by a ForegroundColorSpan and by the ClickableSpan's
     * updateDrawState, so the phrase keeps this colour instead of the theme's link colour.
     */
    private val colorLink = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_agreement_privacy"))

    /**
     * Stays null until setAgreementViewListener is called; taps before then only change the
     * highlight colour.
     */
    private var agreementViewListener: AgreementViewListener? = null
    init {
        inflate(context, ResourceUtils.getLayoutId("r7_view_agreement"), this)
        checkUserAgreementView = findViewById(ResourceUtils.getId("checkbox"))

        checkUserAgreementView.setOnCheckedChangeListener { buttonView, isChecked ->
            onTrackState(isChecked)
        }
        // The listener is attached first, so if the inflated box starts unchecked, this change
        // reports onTrackState(true); the view therefore defaults to agreed.
        checkUserAgreementView.isChecked = true

        tvUserAgreement = findViewById(ResourceUtils.getId("tv_user_agreement"))
        tvUserPrivacy = findViewById(ResourceUtils.getId("tv_user_privacy"))
        setUserAgreementClick()
    }

    private fun setUserAgreementClick() {

        // Copies the text the layout gave tv_user_agreement, so the visible wording comes from the
        // layout and the link phrase comes from a separate resource.
        var builderAgreement = SpannableString(tvUserAgreement.text)
        //设置整个字符串的颜色
        builderAgreement.setSpan(
            ForegroundColorSpan(baseColor),
            0,
            builderAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var linkTextUserAgreement =
            ResourceUtils.getString(context, "txt_read_user_agreement_link")
        var keyUserAgreementAgreement = CommonUtils.indexOfIgnoreCase(
            builderAgreement.toString(),
            linkTextUserAgreement
        )
        if (keyUserAgreementAgreement >= 0) {
            builderAgreement.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        avoidHintColor(widget)
                        // The title passed on is the resource phrase, not the matched text, so its
                        // case can differ from what is shown. The URL is read from AgreementUtils
                        // at tap time.
                        agreementViewListener?.onUserAgreementClick(
                            linkTextUserAgreement,
                            AgreementUtils.getUserClauseUrl()
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super sets the theme link colour and an underline; both are overridden
                        // on the next lines.
                        super.updateDrawState(ds)
                        ds.color = colorLink
                        ds.isUnderlineText = false//去除下划线
                    }
                },
                keyUserAgreementAgreement,
                keyUserAgreementAgreement + linkTextUserAgreement.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            builderAgreement.setSpan(
                ForegroundColorSpan(colorLink),//设置颜色
                keyUserAgreementAgreement,
                keyUserAgreementAgreement + linkTextUserAgreement.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        tvUserAgreement.text = builderAgreement
        // Without LinkMovementMethod the TextView does not dispatch touches to ClickableSpan, so
        // the link would not respond.
        tvUserAgreement.movementMethod = LinkMovementMethod.getInstance()


        // The privacy line repeats the same colour, search and span steps, using its own resource
        // phrase and URL.
        var builderPrivacy = SpannableString(tvUserPrivacy.text)
        //设置整个字符串的颜色
        builderPrivacy.setSpan(
            ForegroundColorSpan(baseColor),//设置字体颜色
            0,
            builderPrivacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var linkTextUserPrivacy =
            ResourceUtils.getString(context, "txt_read_user_privacy_link")
        var keyUserPrivacy =
            CommonUtils.indexOfIgnoreCase(builderPrivacy.toString(), linkTextUserPrivacy)
        if (keyUserPrivacy >= 0) {
            builderPrivacy.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        avoidHintColor(widget)
                        agreementViewListener?.onPrivacyAgreementClick(
                            linkTextUserPrivacy,
                            AgreementUtils.getPrivacyProtocolUrl()
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = colorLink
                        ds.isUnderlineText = false//去除下划线
                    }
                },
                keyUserPrivacy,
                keyUserPrivacy + linkTextUserPrivacy.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            builderPrivacy.setSpan(
                ForegroundColorSpan(colorLink),//设置颜色
                keyUserPrivacy,
                keyUserPrivacy + linkTextUserPrivacy.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        tvUserPrivacy.text = builderPrivacy
        tvUserPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Reads the current checkbox state without changing it; returns false and shows a toast when
     * the user has unticked the box.
     */
    fun checkUserAgreement(): Boolean {
        val isChecked = checkUserAgreementView.isChecked
        if (!isChecked) {
            R7Toast.initToast(context,
                ResourceUtils.getString("txt_read_user_agreement_message"))
        }
        return isChecked
    }

    /**
     * 避免点击后字符串颜色变化
     */
    private fun avoidHintColor(view: View) {
        // highlightColor is the background that LinkMovementMethod draws behind a pressed span.
        // Making it transparent stops the tapped phrase from flashing.
        if (view is TextView) {
            view.highlightColor = ContextCompat.getColor(
                context,
                ResourceUtils.getColorId("r7_transparent")
            )
        }
    }

    /**
     * Both outcomes report the same LOGIN_PRIVACY_STATUS node; a rejection adds a fail map with
     * code -1.
     */
    private fun onTrackState(isAgree: Boolean) {
        if (isAgree) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PRIVACY_STATUS)
        } else {
            val failExtraMap = Constants.getFailExtraMap(
                -1, "Reject privacy agreement")
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PRIVACY_STATUS, failExtraMap)
        }
    }

    fun setAgreementViewListener(agreementViewListener: AgreementViewListener?) {
        this.agreementViewListener = agreementViewListener
    }

    /**
     * Implemented by the host to open the agreement pages; each method receives the link phrase as
     * title and the URL to show.
     */
    interface AgreementViewListener {
        fun onUserAgreementClick(title: String, url: String)
        fun onPrivacyAgreementClick(title: String, url: String)
    }
}
