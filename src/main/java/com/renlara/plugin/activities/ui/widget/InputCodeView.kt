/*
 * Lays out an invitation-code field and a binding button, and switches them between entry, receive
 * and received states from the isOver value of the stored bean. setData stores firstActivity and
 * sets labels and enabled flags. After that, typing in the field can only turn the button on, and
 * a click hands the typed code and the stored bean to the registered listener. Clicks do nothing
 * until setData has stored a non-null bean.
 */
package com.renlara.plugin.activities.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.renlara.plugin.activities.bean.InvitationCodeBean
import com.renlara.plugin.activities.bean.MineInvitationCodeBean
import com.renlara.sdk.common.util.ResourceUtils

/**
 * Invitation-code entry row. The binding button's state follows isOver of the bean passed to
 * setData.
 */
class InputCodeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var inputEditText: EditText
    private lateinit var bindingBtn: Button
    /**
     * Set only by setData. It is null before that call or when firstActivity is null, and while it
     * is null the button neither enables nor fires.
     */
    private var mineInvitationCodeBean: MineInvitationCodeBean? = null
    private var inputCodeViewClickListener: InputCodeViewClickListener? = null

    init {
        inflate(context, ResourceUtils.getLayoutId("road_view_input_code"), this)

        inputEditText = findViewById(ResourceUtils.getId("invitation_code_edit_view"))
        bindingBtn = findViewById(ResourceUtils.getId("btn_binding"))

        inputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Only letters and digits are accepted in the invitation code
        inputEditText.keyListener = object : DigitsKeyListener() {
            // Asks the keyboard for plain text in the visible-password variation, while
            // getAcceptedChars decides which typed characters are kept.
            override fun getInputType(): Int =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            override fun getAcceptedChars(): CharArray =
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
        }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The button is enabled only after at least 15 characters are typed and the
                // activity reports isOver == 0. Nothing here disables it again.
                if (s.length >= 15) {
                    if (mineInvitationCodeBean != null && mineInvitationCodeBean?.isOver == 0) {
                        bindingBtn.isEnabled = true
                    }
                }
            }
        })

        // If no listener has been registered, the click does nothing.
        bindingBtn.setOnClickListener {
            mineInvitationCodeBean?.also {
                inputCodeViewClickListener?.onReceive(inputEditText.text.toString(), it)
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setData(data: InvitationCodeBean) {
        mineInvitationCodeBean = data.firstActivity
        val isOver = mineInvitationCodeBean?.isOver
        // isOver 1 shows the receive label with the button on, and 2 shows the received label with
        // it off. Any other value, including a null bean, leaves the button off for entry.
        when (isOver) {
            1 -> {
                bindingBtn.text = resources.getString(ResourceUtils.getStringId("road_str_receive"))
                inputEditText.setText(data.inviteUserCode)
                inputEditText.isEnabled = false
                bindingBtn.isEnabled = true
            }
            2 -> {
                bindingBtn.text =
                    resources.getString(ResourceUtils.getStringId("road_str_received"))
                inputEditText.setText(data.inviteUserCode)
                inputEditText.isEnabled = false
                bindingBtn.isEnabled = false
            }
            else -> {
                inputEditText.isEnabled = true
                bindingBtn.isEnabled = false
            }
        }

        // These two lines run after every branch, so the field's enabled state depends only on
        // whether inviteUserCode is empty. Setting the text also fires afterTextChanged: with
        // isOver 0 and a 15-character code, the button turns back on even though the else branch
        // has just disabled it.
        inputEditText.isEnabled = data.inviteUserCode.isNullOrEmpty()
        inputEditText.setText(data.inviteUserCode)
    }

    fun setInputCodeViewClickListener(clickListener: InputCodeViewClickListener) {
        this.inputCodeViewClickListener = clickListener
    }

    interface InputCodeViewClickListener {
        fun onReceive(inviteCode: String, mineInvitationCodeBean: MineInvitationCodeBean)
    }
}
