/*
 * Shows a rule text in a popup placed below an anchor view. The companion show calls the private
 * constructor, whose init builds and displays the popup at once, so the returned instance only
 * holds the popup and its text view.
 */
package com.renlara.plugin.activities.ui.popupwindow

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.renlara.sdk.common.util.ResourceUtils

class RulePopWindow private constructor(view: View, private val text: String?) {

    private var popWindow: PopupWindow? = null
    private lateinit var ruleTextView: TextView

    init {
        show(view)
    }

    private fun show(v: View) {
        // With null or empty text nothing is inflated, popWindow stays null and ruleTextView is
        // never initialized.
        if (text.isNullOrEmpty()) {
            return
        }

        popWindow = PopupWindow(v.context);

        val rootView = View.inflate(v.context, ResourceUtils.getLayoutId("road_pop_rule_view"), null);

        popWindow?.contentView = rootView

        ruleTextView = rootView.findViewById(ResourceUtils.getId("rule_textview"))

        ruleTextView.text = text

        popWindow?.setBackgroundDrawable(ColorDrawable())
        popWindow?.isOutsideTouchable = true
        popWindow?.isTouchable = true
        popWindow?.isFocusable = true
        ruleTextView.setOnClickListener {
            popWindow?.dismiss()
        }
        popWindow?.showAsDropDown(v)

    }

    companion object {
        fun show(view: View, text: String?): RulePopWindow {
            return RulePopWindow(view, text)
        }
    }

}
