/*
 * A plain mutable record of one touch frame: its type, size, force and timestamp.
 */
package com.bytedance.sdk.openadsdk.core.touch;

public class FrameEvents {
    public static class FrameInfo {
        public int type;
        public float size;
        public float force;
        public long timestamp;
    }
}
