/*
 * Limits how often an action keyed by a string may run. check returns true at most once per limit
 * window for each key and records the time of each allowed call in a static map. Denied calls do
 * not move the window, and keys are independent of each other.
 */
package com.renlara.sdk.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止点击过于频繁
 */
public class ThrottleUtils {

    /**
     * 默认间隔时间
     */
    private static final long DEFAULT_LIMIT = 1500;

    /**
     * 点击时间
     */
    private static final Map<String, Long> sClickTimeMap = new HashMap<>();

    /**
     * 避免频繁点击
     *
     * @param method 方法
     * @param limit  毫秒值   可重写设置
     * @return 允许执行
     */
    public static boolean check(String method, long limit) {

        Long lastUpdateTime;

        long currentTime = System.currentTimeMillis();

        if (sClickTimeMap.containsKey(method)) {
            lastUpdateTime = sClickTimeMap.get(method);
        } else {
            // A key that has never been seen counts as last allowed at time 0, so its first call
            // passes.
            lastUpdateTime = 0L;
        }
        long difTime = currentTime - lastUpdateTime;

        // The limit must be strictly exceeded. With the default limit of 1500 and a pass at 10000,
        // a call at 11500 is refused and one at 11501 passes. A non-positive difference, as when
        // the clock moves backwards, is refused.
        if (difTime > 0 && difTime > limit) {
            sClickTimeMap.put(method, currentTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 默认  1500毫秒
     *
     * @param method 请求方法
     * @return 是否回调
     */
    public static boolean check(String method) {
        return check(method, DEFAULT_LIMIT);
    }

}
