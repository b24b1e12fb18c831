/*
 * Checks input formats for email, passwords, accounts, phone numbers and verification codes, and
 * offers helpers for trimming decimal zeros, debouncing clicks, making random digit strings and
 * searching without regard to case. Only isDoubleClick keeps state between calls.
 */
package com.renlara.sdk.overseas.util;

import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private static long lastClickTime;


    /**
     * @Description 检测邮箱
     */
    public static boolean emailFormat(String email) {

        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_-]|\\.)+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
        Matcher mat = pattern.matcher(email);

        boolean tag = true;

        if (!mat.matches()) {
            tag = false;
        }

        LogUtils.e("check email = " + tag);
        return tag;
    }

    /**
     * @Description 检测密码
     */
    public static boolean pwdFormat(String pwd) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9-_\\+\\*/!@#%\\.]+$");
        Matcher mat = pattern.matcher(pwd);

        boolean tag = true;
        // Because the pattern is anchored at both ends, find here acts as a whole-string match.
        if (!mat.find()) {
            tag = false;
        }

        return tag;
    }

    /**
     * 判断账户格式是否请求 匹配以字母开头，后面字母或数字，长度 6-18
     */
    public static boolean accountFormat(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        String accountReg = "^[a-zA-Z]{1}([a-zA-Z0-9]){5,17}$";//6-18位英文字母或数字，字母开头
        return account.matches(accountReg);
    }

    /**
     * 判断密码格式是否请求
     *
     * 6-20位，不可全为数字，不可全为英文，不可全为符号
     */
    public static boolean passwordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Lookaheads reject strings made only of digits, only of letters or only of the listed
        // symbols: "abc123" passes, "123456" and "abcdef" fail, and "ab1" fails the 6-20 length.
        String passwordReg = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![_+=()*&^%$#@!]+$)[\\da-zA-Z_+=()*&^%$#@!]{6,20}$";
        return password.matches(passwordReg);
    }

    /**
     * @Description 匹配账户是否全为字母
     */
    public static boolean firstCharAccount(String account) {
        // Despite the method name, the whole string must be letters, so "abc1" returns false.
        Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
        Matcher mat = pattern.matcher(account);

        boolean tag = true;
        if (!mat.find()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 判断手机号格式
     */
    public static boolean isMobileNum(String mobiles) {
        // An allowed three-character prefix such as 13x, 15x with x a digit other than 4, or 166
        // must be followed by exactly eight digits, eleven in total.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|17[1,3,7]|16[6]|19[8,9])\\d{8}$" );
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 格式化小数，去掉小数部分末尾的0
     */
    public static String formatNum(String num) {
        try {
            if (null != num && num.contains(".")) {
                // "1.2300" becomes "1.23" and "5.000" becomes "5". "7." splits into one part, so
                // numg[1] throws and the catch returns the input unchanged.
                String[] numg = num.split("\\.");
                String decimal = numg[1];//小数部分
                int declen = decimal.length();//小数部分原长度
                for (int c = declen - 1; c >= 0; c--) {
                    if (decimal.charAt(c) == '0') {
                        declen--;
                    } else {
                        break;
                    }
                }
                if (declen > 0) {
                    num = numg[0] + "." + decimal.substring(0, declen);
                } else {
                    num = numg[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * 判断双击按钮
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Needs a strictly positive gap under 1.5 s, and lastClickTime moves only when a click is
        // let through: after one at t, t+1000 returns true and t+1600 returns false, as both are
        // measured from t.
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 验证码格式是否规范 格式为 六位数字
     */
    public static boolean isValidVerification(String verification) {
        Pattern pattern = Pattern.compile("^[0-9]{6}$");
        Matcher mat = pattern.matcher(verification);

        boolean tag = true;
        if (!mat.find()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 生成8位随机数
     */
    public static String genRandom() {
        Random random = new Random();
        random.setSeed(System.currentTimeMillis());
        int length = 8;
        StringBuilder buffer = new StringBuilder();
        // Each of the eight digits is drawn 0-9 on its own, so leading zeros are kept in the
        // returned string.
        for (int i = 0; i < length; i++) {
            int next = random.nextInt(10);
            buffer.append(next);
        }
        return buffer.toString();
    }

    public static boolean containsIgnoreCase(String source, String contains) {
        // Both sides are upper-cased before searching; null or empty on either side gives false
        // here and -1 in indexOfIgnoreCase.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(contains))
            return false;
        else
            return source.toUpperCase().contains(contains.toUpperCase());
    }

    public static int indexOfIgnoreCase(String source, String contains) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(contains))
            return -1;
        else
            return source.toUpperCase().indexOf(contains.toUpperCase());
    }

}
