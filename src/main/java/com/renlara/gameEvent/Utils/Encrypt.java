/*
 * Reversibly scrambles a string into ASCII letters and back. encrypt turns each UTF-8 byte into
 * three bytes, using a random digit from 0 to 9, and decrypt reads those triples back. Every
 * output byte falls between 50 and 89, so the encrypted string is plain ASCII and its UTF-8 bytes
 * are exactly the triples that decrypt expects.
 */
package com.renlara.gameEvent.Utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 * 加密解密算法
 */
public class Encrypt {

    private Encrypt(){

    }

    //加密方法
    public static String encrypt(String oldStr){
         String newStr = "";
         SecureRandom random = new SecureRandom();
        try {
            //转为 utf-8 的数据
            byte[] plainText = oldStr.getBytes("UTF-8");
            //新的数组
            byte[] newText = new byte[plainText.length * 3];

            //逐字节进行处理
            int temp = 0;
            // Worked example: byte 65 becomes 78 after the XOR, so the low part is 14 and the high
            // part is 4. With random digit 2 the bytes written are 81, 72 and 69.
            for (byte b1 : plainText) {
                //异或 15
                byte b2 = (byte) (b1 ^ 0xf);

                //模16
                byte c1 = (byte) (b2 % 16);

                //除16
                byte c2 = (byte) (b2 / 16);

                //随机产生 0~9的数字
                byte c3 = (byte) random.nextInt(10);

                //+65 之后产生一个大写字母
                c1 += (65 + c3);
                // The high part gets an extra offset of 1 on top of the low part's offset, and
                // decrypt must subtract the same amount.
                c2 += (65 + c3+1);
                // The digit is stored as 65 + 2×digit so that decrypt can recover it as (c3 - 65)
                // / 2. For a digit of 2 this stores 69.
                c3 = (byte) (65 + c3 * 2);

                //将c1,c2,c3串起来
                newText[temp] = c1;
                newText[temp + 1] = c2;
                newText[temp + 2] = c3;
                temp += 3;
            }
            //新的字符串
            newStr = new String(newText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newStr;
    }


    //解密的逻辑
    public static String decrypt(String newStr){
         String oldStr = "";

        try {
            //转成符合 utf-8的数据
            byte[] plainText = newStr.getBytes("UTF-8");
            //解密之后的数组
            byte[] oldText = new byte[plainText.length / 3];

            int temp = 0;
            // Any trailing bytes beyond a multiple of three are dropped. An empty input yields an
            // empty string.
            for (int i = 0; i < oldText.length; i++) {
                //取出 3个一组
                byte c1 = plainText[temp];
                byte c2 = plainText[temp + 1];
                byte c3 = plainText[temp + 2];
                temp += 3;

                //计算c3
                c3 = (byte) ((c3 - 65) / 2);
                c1 -= (65 + c3);
                c2 -= (65 + c3+1);

                //还原b1
                byte b2 = (byte) (c2 * 16 + c1);
                byte b1 = (byte) (b2 ^ 15);
                oldText[i] = b1;
            }
            oldStr = new String(oldText,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return oldStr;
    }

}
