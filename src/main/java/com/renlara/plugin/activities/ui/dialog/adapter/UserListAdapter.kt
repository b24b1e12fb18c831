/*
 * Renders invited users in a RecyclerView, one row each showing role name, level and zone name.
 * The adapter keeps the list it was given by reference and only reads from it, so changes to that
 * list appear only after the caller notifies the adapter.
 */
package com.renlara.plugin.activities.ui.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlara.plugin.activities.bean.InvitationUser
import com.renlara.sdk.common.util.ResourceUtils

import java.util.ArrayList

internal class UserListAdapter(private val list: ArrayList<InvitationUser>) :
    RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(ResourceUtils.getLayoutId("road_adapter_user_item"), parent, false)
        )

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int =list.size

    /**
     * Looks up its three text views once when the holder is created; bind then only assigns text.
     */
    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val roleNameView: TextView =
            view.findViewById(ResourceUtils.getId("role_name_view"))
        private val roleLevelView: TextView =
            view.findViewById(ResourceUtils.getId("role_level_view"))
        private val serviceNameView: TextView =
            view.findViewById(ResourceUtils.getId("role_service_name"))

        fun bind(invitationUser: InvitationUser) {
            roleNameView.text = invitationUser.roleName
            // The level is concatenated into the format string itself, and "Lv." fills the %s
            // placeholder. For example, level 12 becomes the format "%s12", which shows "Lv.12".
            roleLevelView.text = String.format("%s" + invitationUser.level, "Lv.")
            serviceNameView.text = invitationUser.zoneName
        }
    }
}
