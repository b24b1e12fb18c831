/*
 * Adapts one InvitationCodeBean into a single InputCodeView row of a RecyclerView. Callbacks from
 * inside the view pass through the view holder to the constructor's lambda, carrying the entered
 * code and the bean. updateItem mutates the shared bean's firstActivity and rebinds row 0 so the
 * view reflects it.
 */
package com.renlara.plugin.activities.ui.dialog.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlara.plugin.activities.bean.InvitationCodeBean
import com.renlara.plugin.activities.bean.MineInvitationCodeBean
import com.renlara.plugin.activities.ui.widget.InputCodeView

internal class HeaderAdapter(
    private val invitationCodeBean: InvitationCodeBean,
    private val onItemClickListener: (String, MineInvitationCodeBean) -> Unit
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(InputCodeView(parent.context), onItemClickListener)


    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) =
        holder.bind(invitationCodeBean)

    /**
     * Exactly one row, so onBindViewHolder ignores position and always binds the same bean.
     */
    override fun getItemCount(): Int = 1

    /**
     * Mutates the bean passed in at construction, so any other holder of that reference sees the
     * new firstActivity too.
     */
    fun updateItem(mineInvitationCodeBean: MineInvitationCodeBean) {
        invitationCodeBean.firstActivity = mineInvitationCodeBean
        notifyItemChanged(0)
    }

    inner class HeaderViewHolder(
        view: View,
        val onItemClickListener: (String, MineInvitationCodeBean) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val mInputCodeView: InputCodeView =
            itemView as InputCodeView

        fun bind(data: InvitationCodeBean) {
            mInputCodeView.setData(data)
        }

        /**
         * The listener is attached once per holder rather than on every bind, because it only
         * forwards to the constructor callback and needs no per-row state.
         */
        init {
            mInputCodeView.setInputCodeViewClickListener(object :
                InputCodeView.InputCodeViewClickListener {
                override fun onReceive(
                    inviteCode: String,
                    mineInvitationCodeBean: MineInvitationCodeBean
                ) {
                    onItemClickListener(inviteCode, mineInvitationCodeBean)
                }
            })
        }


    }
}
