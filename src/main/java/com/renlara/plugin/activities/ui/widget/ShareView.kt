/*
 * Shows a share card for a ShareAndLikeActivities bean and, after a successful Facebook share
 * through FacebookUtils, requests the linked reward. setShareData stores the bean only when it has
 * at least one child node, loads that first node's image on a worker thread and shows its rule
 * text. The share button reads the title and link when tapped, and the reward ids when the share
 * succeeds. Both come from the stored bean's first node, so setShareData has to run first for them
 * to be non-null. onReceiveAward sends a ReceiveAwardRequest with a LoadingDialog and reports the
 * outcome in a toast.
 */
package com.renlara.plugin.activities.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.renlara.plugin.activities.bean.ShareAndLikeActivities
import com.renlara.plugin.activities.request.ReceiveAwardRequest
import com.renlara.plugin.activities.ui.dialog.LoadingDialog
import com.renlara.plugin.activities.util.BitmapUtils
import com.renlara.plugin.activities.util.FacebookUtils
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

class ShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Rewritten from shareBean on every share tap.
     */
    private var title: String? = null
    private var linkUrl: String? = null
    private lateinit var shareImage: ImageView
    private lateinit var messageView: TextView
    private var shareBean : ShareAndLikeActivities? = null

    init {
        inflate(context, ResourceUtils.getLayoutId("road_view_share"), this)
        shareImage = findViewById<ImageView>(ResourceUtils.getId("share_image_view"))
        messageView = findViewById<TextView>(ResourceUtils.getId("message_view"))

        findViewById<View>(ResourceUtils.getId("share_button")).setOnClickListener {
            LogUtils.d("分享到facebook")
            // get(0) is reached only with a non-null childNodes, and setShareData stores only
            // beans whose list is non-empty.
            title = shareBean?.childNodes?.get(0)?.contents
            // websiteUrl is used whenever it is non-null, even if empty. gpStoreUrl is used only
            // when websiteUrl is null.
            linkUrl = shareBean?.websiteUrl?:shareBean?.gpStoreUrl
            FacebookUtils.shareFaceBook(context,title,linkUrl,object :FacebookCallback<Sharer.Result>{
                override fun onCancel() {
                    Log.e("Facebook", "Canceled")
                }

                override fun onError(error: FacebookException) {
                    val out = String.format("Error: %s", error.toString())
                    Log.e("Facebook", out)
                }

                override fun onSuccess(result: Sharer.Result) {
                    Log.d("Facebook", "Success!")
                    // 分享成功后领取奖励
                    val activityId = shareBean?.childNodes?.get(0)?.activityId
                    val giftBagId = shareBean?.childNodes?.get(0)?.giftBagId
                    onReceiveAward(activityId,giftBagId)
                }

            })
        }
    }

    fun setShareData(data: ShareAndLikeActivities?) {
        if (data == null) {
            return
        }
        data.childNodes.let {
            // This return leaves setShareData, so a null or empty childNodes keeps the previously
            // stored bean and leaves the image and text unchanged.
            if (it.isNullOrEmpty()) return
        }
        shareBean = data
        // A null imgUrl also returns here, after the bean is stored but before messageView is
        // updated, so the old text stays.
        val imgStr = data.childNodes?.get(0)?.imgUrl ?: return
        Thread{
            //加载网络图片
            val bd = BitmapUtils.getHttpBitmap(imgStr)?:return@Thread
            // The scale type and bitmap are set on the UI thread through post, since the download
            // runs on the worker thread.
            shareImage.post {
                shareImage.scaleType = ImageView.ScaleType.FIT_CENTER
                shareImage.setImageBitmap(bd)
            }
        }.start()
        // 设置描述内容
        messageView.text = data.childNodes?.get(0)?.ruleDesc
    }


    internal fun onReceiveAward(activityId: String?,giftBagId: String?) {
        // If either id is null or empty, no request is sent and no toast appears.
        if (activityId.isNullOrEmpty() || giftBagId.isNullOrEmpty()) return
        val dialog = LoadingDialog(context)
        val receiveAwardRequest = ReceiveAwardRequest(activityId, giftBagId, dialog)
        receiveAwardRequest.enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                // The request returns no body (Void), so success only shows a toast.
                Toast.makeText(context,ResourceUtils.getString(context, "road_str_receive_success"), Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(code: Int, message: String?) {
                // The failure code and message go to the log, while the user sees a generic
                // failure toast.
                LogUtils.e("ReceiveAwardRequest onFailure----code:$code,message:$message")
                Toast.makeText(context, ResourceUtils.getString(context, "road_str_receive_fail"),Toast.LENGTH_SHORT).show()
            }
        })//发起请求
    }
}
