/*
 * Loads images by URL for activity popups. A bitmap already loaded for the same URL comes from an
 * in-memory LRU cache. Otherwise the image is downloaded and decoded, then cached for later calls.
 * The cache is a single instance shared by all callers for the life of the process.
 */
package com.renlara.plugin.activities.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.renlara.sdk.common.util.LogUtils
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * description:
 * Activity弹窗加载图片，用户多次打开时，需要加载缓存图片
 */

object BitmapUtils {
    private val mLruCache: LruCache<String, Bitmap> =
        object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                // Sizing each entry by its byte count keeps the units the same as the byte-based
                // limit.
                return value.byteCount
            }
        }

    fun getHttpBitmap(url: String): Bitmap? {
        LogUtils.i(url)
        var bitmap: Bitmap? = mLruCache.get(url)
        if (bitmap != null) {
            LogUtils.i("获取缓存图片")
            return bitmap
        }
        // The request blocks the calling thread. Any exception is caught and leaves the result
        // null, and a failed decode is not cached, so the next call tries again.
        try {
            LogUtils.i("获取网络图片并添加缓存")
            val myFileUrl = URL(url)

            val conn: HttpURLConnection = myFileUrl.openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.doInput = true
            conn.connect()
            val inputStream: InputStream = conn.inputStream
            bitmap = BitmapFactory.decodeStream(inputStream)
            if (bitmap != null) {
                mLruCache.put(url, bitmap)
                LogUtils.i("bitmap不为空")
            } else {
                LogUtils.i("bitmap为空")
            }
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
