/*
 * Hides the code's own strings. Here decode returns its argument as it is: no decoder is written.
 */
package com.bytedance.common.core.utils.text.codec;

public class StringCodec {
    /**
     * A null argument comes back as null.
     */
    public static String decode(String text) {
        return text;
    }
}
