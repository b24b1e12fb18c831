/*
 * Shows the user's purchase history in a ListView inside an SDK dialog. The adapter reads
 * mRechargeHistory, so each query result is copied into that list and followed by
 * notifyDataSetChanged. onCreate attaches the adapter and calls onRefresh, which runs the
 * asynchronous query. A non-empty result fills the list; an empty one clears it and shows a
 * no-records footer.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.entity.PurchaseItem
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.dialog.adapter.OrderHistoryAdapter
import com.renlara.sdk.overseas.user.entity.UserInfo

class OrderHistoryFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    private lateinit var listView: ListView

    /**
     * This backing list is shared with mOrderListAdapter. It is changed in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private val mRechargeHistory = ArrayList<PurchaseItem>()
    private val mOrderListAdapter: OrderHistoryAdapter by lazy { OrderHistoryAdapter(dialog.activity, mRechargeHistory) }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_order_history"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)

        listView = getView(view, "list_recharge_history")
        listView.adapter = mOrderListAdapter

        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_recharge_history")
    }

    override fun onRefresh() {
        super.onRefresh()
        queryPurchaseList()
    }

    private fun queryPurchaseList() {
        UserRepository.queryPurchaseListAsync(
            userInfo.userId,
            object : InnerCallback<List<PurchaseItem>> {
                override fun onSucceed(data: List<PurchaseItem>) {
                    if (!data.isNullOrEmpty()) {
                        // The footerViewsCount checks keep the footer attached at most once and
                        // remove it when records arrive, so switching between empty and non-empty
                        // results does not stack footers.
                        if (listView.footerViewsCount > 0) {
                            listView.removeFooterView(footerView)
                        }
                        mRechargeHistory.clear()
                        mRechargeHistory.addAll(data)
                        mOrderListAdapter.notifyDataSetChanged()
                        listView.setSelection(0)
                    } else {
                        mRechargeHistory.clear()
                        mOrderListAdapter.notifyDataSetChanged()
                        if (listView.footerViewsCount == 0) {
                            listView.addFooterView(footerView)
                        }
                    }
                }

                // Failures are ignored: the list and footer keep whatever the previous query left.
                override fun onFailed(code: Int, message: String?) = Unit
            })
    }

    /**
     * The footer is built once on first use, so addFooterView and removeFooterView always refer to
     * the same view instance. Its text is set to the no-records message.
     */
    private val footerView: View by lazy {
            val mEndRootView = LayoutInflater.from(context).inflate(
                ResourceUtils.getLayoutId(context, "r7_list_footer"), null
            )
            val mEndLoadTipsTextView = mEndRootView.findViewById<TextView>(ResourceUtils.getId(context, "load_more"))
            mEndLoadTipsTextView.text = ResourceUtils.getString("p2refresh_end_no_records")
            mEndRootView
        }

}
