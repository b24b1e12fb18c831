/*
 * Lists activity tasks, with each row showing only the first gift bag of its task and a claim
 * button. A tap on the button reports the row index and that bag to the constructor callback.
 * After a claim, the caller is expected to call updateItem, which advances the row to the next bag
 * or marks the last one as received. The bag's isOver value decides the button state.
 */
package com.renlara.plugin.activities.ui.dialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlara.plugin.activities.bean.ActivityTasks
import com.renlara.plugin.activities.bean.GiftBag
import com.renlara.plugin.activities.ui.widget.PrizeView
import com.renlara.sdk.common.util.ResourceUtils

internal class TasksAdapter(
    private val list: List<ActivityTasks>,
    private val itemClickListener: (Int, GiftBag) -> Unit
) : RecyclerView.Adapter<TasksAdapter.TaskViewHolder>() {

    /**
     * Rows whose bag list is null are left untouched. With several bags, the claimed one is
     * removed by equality and the next becomes first; for example, claiming A from [A, B] leaves B
     * showing. With a single bag, that bag is marked isOver 2 instead, so the row stays visible as
     * received.
     */
    fun updateItem(position: Int, giftBag: GiftBag) {
        list[position].giftBag?.let {
            if (it.size > 1) {
                it.remove(giftBag)
            } else {
                it[0].isOver = 2
            }
            notifyItemChanged(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        TaskViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(ResourceUtils.getLayoutId("road_view_task_list"), parent, false),
            itemClickListener
        )

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // Each row shows only its first bag; rows with a null or empty bag list are hidden.
        val item = list[position].giftBag?.firstOrNull()
        // Visibility is set before the early return so a recycled holder that last showed a bag is
        // hidden when reused for an empty row.
        holder.itemView.visibility = if (item == null) View.GONE else View.VISIBLE
        holder.bind(holder.itemView.context, position, item ?: return)
    }

    override fun getItemCount(): Int = list.size

    inner class TaskViewHolder(
        view: View,
        val itemClickListener: (Int, GiftBag) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val taskTitleView: TextView =
            view.findViewById(ResourceUtils.getId("task_title_view"))
        private val prizeView: PrizeView = view.findViewById(ResourceUtils.getId("prize_view"))
        private val receiveBtn: Button = view.findViewById(ResourceUtils.getId("btn_confirm"))
        /**
         * Captured at bind time so the listener set once in init reports the current row's bag and
         * index. It is null until the first bind, so taps before that do nothing.
         */
        private var item: GiftBag? = null
        private var index: Int = 0
        fun bind(context: Context, position: Int, giftBag: GiftBag) {
            index = position
            item = giftBag
            taskTitleView.text = giftBag.giftBagDesc
            // imgUrl holds semicolon-separated image addresses; a null imgUrl passes null to
            // PrizeView.
            prizeView.setData(giftBag.imgUrl?.split(";"))
            receiveBtn.isEnabled = giftBag.isOver == 1
            // An isOver of 1 means claimable, and 2 means already received. Any other value shows
            // the receive label on a disabled button.
            when (giftBag.isOver) {
                1 -> {
                    receiveBtn.isEnabled = true
                    receiveBtn.text =
                        context.resources.getString(ResourceUtils.getStringId("road_str_receive"))
                }
                2 -> {
                    receiveBtn.isEnabled = false
                    receiveBtn.text =
                        context.resources.getString(ResourceUtils.getStringId("road_str_received"))
                }
                else -> {
                    receiveBtn.isEnabled = false
                    receiveBtn.text =
                        context.resources.getString(ResourceUtils.getStringId("road_str_receive"))
                }
            }
        }

        init {
            receiveBtn.setOnClickListener {
                item?.let {
                    itemClickListener(index, it)
                }
            }
        }
    }
}
