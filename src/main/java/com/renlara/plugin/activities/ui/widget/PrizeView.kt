/*
 * Renders a horizontal, vertically centred row of 100x100 pixel images from a list of URLs.
 * setData clears the row and adds one ImageView per entry. Each image starts with the
 * road_icon_close drawable. When its URL is non-empty, that drawable is replaced by a bitmap
 * fetched on a worker thread and posted back to the view.
 */
package com.renlara.plugin.activities.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.renlara.plugin.activities.util.BitmapUtils
import com.renlara.sdk.common.util.ResourceUtils

class PrizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setData(list: List<String>?) {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        removeAllViews()
        list.let {
            // This return leaves setData itself, so a null or empty list leaves an empty row after
            // removeAllViews.
            if (it.isNullOrEmpty()) return
            it.forEachIndexed { index, s ->
                val imageView = getImageView(s)
                addView(imageView,index)
            }
        }
    }

    //获取大小固定的图片
    private fun getImageView(url : String?):ImageView{
        //构造LinearLayout.LayoutParams对象
        val imgLp = LayoutParams(100, 100)
        val imgV = ImageView(context)
        val bitmapDrawable = ContextCompat.getDrawable(imgV.context, ResourceUtils.getDrawableId("road_icon_close"))
        imgV.setImageDrawable(bitmapDrawable)
        imgV.layoutParams = imgLp
        // A null or empty URL keeps the placeholder drawable and starts no download.
        if (url.isNullOrEmpty()) return imgV
        try {
            imgV.scaleType = ImageView.ScaleType.CENTER_CROP
            requestImg(imgV,url)
        }catch (e : Exception) {
            e.printStackTrace()
        }
        return imgV
    }

    private fun requestImg(imageView: ImageView, imgStr: String) {
        Thread{
            //加载网络图片
            val bd = BitmapUtils.getHttpBitmap(imgStr)?:return@Thread
            // post moves the update onto the UI thread, because the bitmap arrives on the worker
            // thread.
            imageView.post {
                imageView.setImageBitmap(bd)
            }
        }.start()
    }
}
