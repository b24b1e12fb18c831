/*
 * Shows a list of title and content entries from ShareAndLikeActivities in a RecyclerView with
 * themed dividers, plus an image that opens a Facebook page. setLikeData stores the activities and
 * installs a new adapter over childNodes. The image's click reads fbFanpageId from whatever was
 * last stored.
 */
package com.renlara.plugin.activities.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlara.plugin.activities.bean.ChildNodes
import com.renlara.plugin.activities.bean.ShareAndLikeActivities
import com.renlara.plugin.activities.util.FacebookUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

class LikeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setLikeData receives non-empty childNodes, so a click before that passes a
     * null page id.
     */
    private var likeActivities: ShareAndLikeActivities? = null
    private lateinit var imageView: ImageView
    private lateinit var recyclerView: RecyclerView

    init {
        inflate(context, ResourceUtils.getLayoutId("road_view_like"), this)
        recyclerView = findViewById(ResourceUtils.getId("recyclerview"))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerListItemDecoration(context))
        imageView = findViewById(ResourceUtils.getId("image_facebook_link"))
        imageView.setOnClickListener {
            LogUtils.d("跳转 facebook!")
            FacebookUtils.openFacebookPageURL(context, likeActivities?.fbFanpageId)
        }
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Null data, null childNodes or an empty list return early and keep the previous data and
     * adapter, so the shown list is never cleared here.
     */
    fun setLikeData(data: ShareAndLikeActivities?) {
        if (data == null) {
            return
        }
        data.childNodes?.apply {
            if (isEmpty()) {
                return
            }
            likeActivities = data
            // Each accepted call builds a new adapter, which holds the childNodes list itself
            // rather than a copy.
            recyclerView.adapter = LikeRecyclerViewAdapter(context, this)
        }
    }


    /**
     * Draws a line from the theme's listDivider drawable between the rows of the RecyclerView it
     * decorates.
     */
    inner class DividerListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private var mDivider: Drawable?

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // A theme without listDivider gives a null drawable, and then nothing is drawn.
            if (mDivider == null) {
                return
            }
            val left = parent.paddingLeft
            // The divider spans the parent's width inside its horizontal padding.
            val right = parent.width - parent.paddingRight
            // childCount counts only the child views currently attached, so dividers go under
            // visible rows only. With zero or one child, the loop below runs no iterations.
            val childCount = parent.childCount

            // Draw a divider below every child except the last one
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
                // For a child with bottom 300, bottomMargin 8 and a divider intrinsic height of 2,
                // the bounds run from y 308 to 310.
                val top: Int = child.bottom + params.bottomMargin
                val bottom = top + mDivider!!.intrinsicHeight
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(c)
            }
        }

        init {
            val styledAttributes =
                context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            // Index 0 matches the single listDivider attribute requested. recycle releases the
            // TypedArray once the drawable has been read.
            mDivider = styledAttributes.getDrawable(0)
            styledAttributes.recycle()
        }
    }

    /**
     * Binds each ChildNodes entry by position to one inflated list-item row, and the item count
     * equals the list size.
     */
    inner class LikeRecyclerViewAdapter(
        private val context: Context,
        private val values: List<ChildNodes>
    ) : RecyclerView.Adapter<LikeRecyclerViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            val view = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId("road_adapter_like_list_item"), parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(values[position])
        }

        override fun getItemCount(): Int = values.size

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleView: TextView = view.findViewById(ResourceUtils.getId("item_title"))
            private val contentView: TextView =
                view.findViewById(ResourceUtils.getId("item_content"))

            /**
             * Both fields are overwritten on every bind, so a reused holder shows only the current
             * item's values.
             */
            fun bind(item: ChildNodes) {
                titleView.text = item.title
                contentView.text = item.contents
            }
        }
    }
}
