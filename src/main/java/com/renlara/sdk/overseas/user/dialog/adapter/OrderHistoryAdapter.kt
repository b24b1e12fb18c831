/*
 * Backs a list view of purchase records, one row per PurchaseItem. When no recycled view is given,
 * getView inflates the row layout and keeps a ViewHolder in the view's tag. setItem then rewrites
 * every field of that row from the item at the position. The status code picks the colour and
 * icon, and it also picks the message text through a resource named after the code.
 */
package com.renlara.sdk.overseas.user.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.entity.PurchaseItem

/**
 * 充值记录适配器
 */
class OrderHistoryAdapter(private val context: Context, private val mRechargeHistory: List<PurchaseItem>) : BaseAdapter() {

    override fun getCount(): Int = mRechargeHistory.size

    override fun getItem(position: Int): PurchaseItem = mRechargeHistory[position]

    /**
     * Ids are just positions, so row 3 has id 3 whatever item sits there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layout: View
        val holder: ViewHolder
        // A null convertView means there is nothing to recycle. The new row stores its holder in
        // the tag, and the else branch reads it back from there when the row is reused.
        if (convertView == null) {
            layout = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("r7_adapter_charge_history"), null)
            holder = ViewHolder(layout)
            layout.tag = holder
        } else {
            layout = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.setItem(getItem(position))
        return layout
    }

    inner class ViewHolder(private val root: View) {

        /**
         * Caches child views by resource id, so each id is searched for in the row only once per
         * holder.
         */
        val views = SparseArray<View>()
        var amountTv: TextView
        var chargingTypeTv: TextView
        var orderTv: TextView
        var statusTv: TextView
        var clientDateTv: TextView
        var statusIv: ImageView

        init {
            amountTv = getView(ResourceUtils.getId("txt_charge_num"))
            chargingTypeTv = getView(ResourceUtils.getId("txt_charge_way"))
            orderTv = getView(ResourceUtils.getId("txt_order_num"))
            statusTv = getView(ResourceUtils.getId("txt_order_status"))
            clientDateTv = getView(ResourceUtils.getId("txt_recharge_time"))
            statusIv = getView(ResourceUtils.getId("img_order_status"))
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : View> getView(id: Int): T {
            var view = views.get(id)
            if (view == null) {
                view = root.findViewById(id)
                views.put(id, view)
            }
            return view as T
        }

        fun setItem(item: PurchaseItem) {

            // Amount and currency are joined with no separator, so 9.99 and USD give 9.99USD. A
            // null amount shows as 0 and a null currency adds nothing.
            amountTv.text = StringBuilder().append(item.amount ?: "0").append(item.currency ?: "").toString()

            chargingTypeTv.text = if (item.type == 0) ResourceUtils.getString("txt_official") else ResourceUtils.getString("txt_other_way")

            orderTv.text = item.transactionId
            clientDateTv.text = item.clientTime

            // Every branch sets both the icon and the colour because a recycled row still carries
            // the last item's values. Resource 0 clears the fail icon left from an earlier row.
            when (item.status) {
                200 -> {
                    statusIv.setImageResource(0)
                    statusTv.setTextColor(Color.GREEN)
                }
                3003 -> {
                    statusIv.setImageResource(0)
                    statusTv.setTextColor(Color.argb(255, 237, 177, 16))
                }
                else -> {
                    statusIv.setImageResource(ResourceUtils.getMipmapId("r7_order_status_fail"))
                    statusTv.setTextColor(Color.RED)
                }
            }
            // The text comes from a string resource named after the code, so status 3003 reads
            // net_error_3003.
            statusTv.text = ResourceUtils.getString("net_error_${item.status}")
        }
    }

}
