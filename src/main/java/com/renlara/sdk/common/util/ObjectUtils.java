/*
 * Checks the arguments in order and throws on the first null, naming its index; e.g.
 * assertNotNull(a, null) gives "argument 1 is null".
 */
package com.renlara.sdk.common.util;

public class ObjectUtils {

    public static void assertNotNull(Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == null) {
                throw new NullPointerException("argument " + i + " is null");
            }
        }
    }
}
