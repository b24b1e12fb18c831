/*
 * Reports whether a class can be loaded by name, treating any exception as the class being absent.
 */
package com.renlara.module.pay.util

/**
 *@desc： class 工具类.
 */
object ClassesUtils {

    /** 判断class是否存在 **/
    fun findClassIfExists(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: Exception) {
            false
        }
    }
}
