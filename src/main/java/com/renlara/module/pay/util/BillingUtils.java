/*
 * Formats an amount held in millionths as a two-decimal string, returning "0.00" if formatting
 * throws.
 */
package com.renlara.module.pay.util;

import java.text.DecimalFormat;

public class BillingUtils {
    /**
     * 解析真实金额
     *
     * @param lMoney 金额
     * @return 支付金额
     */
    public static String parseRealMoney( long lMoney ) {
        try {
            DecimalFormat df = new DecimalFormat("#.00");
            // Divides by one million: 1990000 formats as "1.99".
            return df.format( ( double ) lMoney / 1000000 );
        } catch ( Throwable e ) {
            // 格式化失败时返回默认值
        }
        return "0.00";
    }
}
