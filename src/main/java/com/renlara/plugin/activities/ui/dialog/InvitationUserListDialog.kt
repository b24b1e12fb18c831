/*
 * Read-only dialog that lists invited users in a vertical RecyclerView with dividers, using the
 * list it is given. The close button calls dismiss(), which matters because the base dialog turns
 * off back-press and outside-touch cancelling.
 */
package com.renlara.plugin.activities.ui.dialog

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlara.plugin.activities.bean.InvitationUser
import com.renlara.plugin.activities.ui.dialog.adapter.UserListAdapter
import com.renlara.sdk.common.util.ResourceUtils

class InvitationUserListDialog(context: Context,
                               private val data: ArrayList<InvitationUser>
): BaseDialog(context) {

    private lateinit var closeView: ImageView
    private lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return ResourceUtils.getLayoutId("road_dialog_invitation_code_user_list")
    }

    override fun initView() {
        closeView = findViewById(ResourceUtils.getId("img_close"))
        closeView.setOnClickListener { dismiss() }

        recyclerView = findViewById(ResourceUtils.getId("recyclerview"))
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.addItemDecoration(DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL))
       // The list reaches the adapter unchanged. InvitationCodeDialog opens this dialog only with
       // a non-null, non-empty list.
       recyclerView.adapter = UserListAdapter(data)

    }
}
