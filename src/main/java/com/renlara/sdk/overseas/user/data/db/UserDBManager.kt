/*
 * Wraps a lazily obtained UserDao in a singleton so callers read and write saved UserInfo records.
 * Reads turn a null or empty result into null. getLastLoginUser relies on getUserList reversing
 * the DAO's order, so it returns the record findAll lists last.
 */
package com.renlara.sdk.overseas.user.data.db

import com.renlara.sdk.overseas.user.entity.UserInfo

class UserDBManager {
    private val userDao: UserDao by lazy {
        UserDao.getInstance()
    }

    fun getGuestUser(): UserInfo? {
        // Matches records whose userType field is 0; if several match, the first one found is
        // returned.
        val users = userDao.finds("userType", 0)
        return if (users.isNullOrEmpty()) {
            null
        } else {
            users[0]
        }
    }

    fun getLastLoginUser(): UserInfo? {
        val list = getUserList()
        // getUserList gives null instead of an empty list, so get(0) only runs when there is at
        // least one element.
        return list?.get(0)
    }

    fun insertUser(userInfoEntity: UserInfo): Any {
        userDao.insertOrUpdate(userInfoEntity)
        return Unit
    }

    fun insertOrUpdateUserAsync(userInfoEntity: UserInfo): Any {
        userDao.insertOrUpdateAsync(userInfoEntity)
        return Unit
    }

    /**
     * Returns all saved users in reverse order, or null if there are none
     */
    fun getUserList(): List<UserInfo>? {
        val tmpList = userDao.findAll()
        return if (tmpList.isNullOrEmpty()) {
            null
        } else {
            tmpList.reversed()
        }
    }

    /**
     * Delete the saved user with the given userId
     */
    fun deleteUser(userId: Int) {
        userDao.deleteUserAsync(userId)
    }

    /**
     * get instance
     */
    companion object {
        @Volatile
        private var instance: UserDBManager? = null

        @Synchronized
        fun getInstance(): UserDBManager {
            // Together with @Synchronized, this check means concurrent first calls create only one
            // instance.
            if (instance == null) {
                instance = UserDBManager()
            }
            return instance!!
        }
    }
}
