/*
 * Keeps up to five local accounts as one JSON list in SecureDataStorage, newest first. init
 * creates the storage on a ThreadManager thread and moves any rows left in UserDBManager into it.
 * Until that finishes the storage field is null, so reads return an empty list and writes are
 * dropped. Every write reads the whole list, edits it in memory and saves the full JSON back.
 */
package com.renlara.sdk.overseas.user.data

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.renlara.library.SecureDataStorage
import com.renlara.sdk.common.network.ThreadManager
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.user.data.db.UserDBManager
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * Function：账号管理
 *
 */
object AccountManager {
    
    private const val KEY_ACCOUNTS = "accounts"
    private const val MAX_ACCOUNTS = 5 // 最大保存账号数量
    
    private var secureDataStorage: SecureDataStorage? = null
    
    /**
     * 初始化安全存储
     */
    fun init(application: Application) {
        ThreadManager.getInstance().start {
            try {
                secureDataStorage = SecureDataStorage(application, application.packageName, false)
            } catch (e: Exception) {
                LogUtils.e("AccountManager.init error: ${e.message}")
                return@start
            }

            // 迁移数据库中的账号数据到SecureDataStorage
            val userList = UserDBManager.getInstance().getUserList()
            if (userList.isNullOrEmpty()) {
                return@start
            }

            // saveAccount inserts each entry at index 0, so walking the list backwards leaves the
            // database's first row at the front; with more than five rows only the first five
            // remain. Each row is deleted from the database only after its save call.
            userList.reversed().forEach {
                saveAccount(it)
                UserDBManager.getInstance().deleteUser(it.userId)
            }
        }
    }
    
    /**
     * 保存或更新账号
     * 如果USER ID已存在则更新，否则添加新账号
     * 列表按时间降序排列，最新保存的账号排在最前
     */
    fun saveAccount(account: UserInfo) {
        val accounts = getUserList()
        
        // 查找是否存在相同的USER ID
        val existingAccount = accounts.find { it.userId == account.userId }
        if (existingAccount != null) {
            // 存在相同USER ID，更新：删除旧记录
            accounts.remove(existingAccount)
        }
        // 无论是新账号还是更新账号，都添加到列表开头（最前面）
        accounts.add(0, account)
        
        // 限制账号数量
        val finalAccounts = if (accounts.size > MAX_ACCOUNTS) {
            accounts.subList(0, MAX_ACCOUNTS)
        } else {
            accounts
        }
        
        // 保存到安全存储
        val accountsJson = JsonUtils.toJson(finalAccounts)
        if (accountsJson.isNullOrEmpty()) return
        secureDataStorage?.saveSensitiveData(KEY_ACCOUNTS, accountsJson)
    }
    
    /**
     * 获取账号列表
     */
    fun getUserList(): MutableList<UserInfo> {
        // A missing key or any parse error yields an empty mutable list, so callers can edit the
        // result without null checks.
        return try {
            val jsonStr = secureDataStorage?.getSensitiveData(KEY_ACCOUNTS)
            if (jsonStr != null) {
                val type = object : TypeToken<MutableList<UserInfo>>() {}.type
                JsonUtils.fromJson(jsonStr, type)
            } else {
                mutableListOf()
            }
        } catch (e: Exception) {
            LogUtils.e("AccountManager.getUserList error: ${e.message}")
            mutableListOf()
        }
    }
    
    /**
     * 获取游客账号
     */
    fun getGuestUser(): UserInfo? {
        val accounts = getUserList()
        if (accounts.isEmpty()) return null

        // Returns the first entry with userType 0, which by the list order is the most recently
        // saved one.
        return accounts.find { it.userType == 0 }
    }
    
    /**
     * 获取最后登录的账号
     * 要求账号必须有sdkLoginToken
     */
    fun getLastLoggedInAccount(): UserInfo? {
        val validAccounts = getUserList().filter { !it.sdkLoginToken.isNullOrEmpty() }
        if (validAccounts.isEmpty()) return null

        // 按clientDate降序排序
        return validAccounts.toMutableList().apply { sortByDescending { it.clientDate.toLong() } }.first()
    }
    
    /**
     * 移除指定USER ID的账号
     */
    fun removeAccount(userId: Int) {
        val accounts = getUserList()
        val accountToRemove = accounts.find { it.userId == userId }
        if (accountToRemove != null) {
            accounts.remove(accountToRemove)
        }
        // The list is written back even when no entry matched, rewriting the same content.
        val accountsJson = JsonUtils.toJson(accounts)
        secureDataStorage?.saveSensitiveData(KEY_ACCOUNTS, accountsJson)
    }
    
    /**
     * 清空所有账号
     */
    fun clearAllAccounts() {
        secureDataStorage?.clearSensitiveData(KEY_ACCOUNTS)
    }
}
