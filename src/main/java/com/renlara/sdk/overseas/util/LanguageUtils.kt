/*
 * Decides which language the SDK shows text in and loads strings in that language. A privacy
 * language tag from the initialization result takes priority, and the system locale is used when
 * it is absent. getLanguageString builds a context whose configuration carries that tag, so a
 * single string can be fetched in a language other than the app's current one.
 */
package com.renlara.sdk.overseas.util

import android.content.res.Configuration
import android.os.Build
import com.renlara.sdk.common.Road7CommonLib
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.init.InitManagerImpl
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * sdk语言切换工具类
 */
object LanguageUtils {

    /**
     * 获取初始化返回的语言标识
     */
    private val languageTag by lazy {
        // Read once on first access and then cached, so a value set on initializeEntity after that
        // point is not picked up; a null result is cached too.
        InitManagerImpl.initializeEntity?.privacyLanguageTag
    }

    /**
     * 获取系统语言标识，中文区分简体与繁体
     */
    @JvmStatic
    fun geLanguage(): String {
        val locale = Locale.getDefault()

        var language = locale.language
        val country = locale.country
        // 中文：CN 使用 zh-Hans，其他地区使用 zh-Hant
        if ("zh" == language) {
            if ("CN" == country) {
                // For example, zh with country CN gives zh-Hans, and zh with TW gives zh-Hant.
                // Other languages return the bare code, such as en.
                language = language + "-" + "Hans"
            } else {
                language = language + "-" + "Hant"
            }
        }

        return language
    }

    /**
     * 获取选中隐私的语言标识
     */
    @JvmStatic
    fun getPrivacyLanguageTag(): String {
        //选中的隐私语言标识
        languageTag?.takeIf { it.isNotEmpty() }?.run {
            // This return, inside the inline run, exits getPrivacyLanguageTag itself.
            return this
        }
        //获取系统当前语言标识
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0以上
            Road7CommonLib.getContext().resources.configuration.locales[0].language
        } else {
            // Older releases read the default locale instead of the app configuration's locale
            // list.
            Locale.getDefault().language
        }
    }

    /**
     * 根据语言标识获取资源字符串
     *
     * @param resName 资源id名
     */
    @JvmStatic
    fun getLanguageString(resName: String): String {
        val languageTag = languageTag
        //语言标识为空时获取sdk当前语言的资源
        if (languageTag.isNullOrEmpty()) {
            return ResourceUtils.getString(resName)
        }
        //设置根据语言标识转化的语言
        val context = Road7CommonLib.getContext()
        // The configuration is copied so the app's own resources keep their locale.
        val configuration = Configuration(context.resources.configuration)
        // The whole tag becomes the language argument of Locale.
        configuration.setLocale(Locale(languageTag))
        //根据资源名称获取资源id
        val identifier = context.resources.getIdentifier(resName, "string", context.packageName)
        //创建新的Locale配置
        val newContext = context.createConfigurationContext(configuration)
        //根据资源id从新的Locale配置中获取国际化字符串
        return newContext.resources.getString(identifier)
    }

}
