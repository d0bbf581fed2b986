/*
 * A Robolectric test that builds a TouchMetrics from one frame, two coordinate pairs, a touch-down
 * x, a frame count and a source tag. It serializes the result with toJson and checks exactly what
 * the JSON holds.
 */
package com.bytedance.sdk.openadsdk.core.metrics;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.touch.FrameEvents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working SparseArray and org.json classes, which plain JVM unit tests see
 * only as throwing placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchMetricsTest {
    @Test
    public void toJsonPutsEveryValueUnderTheKeysAsTheyStand() throws Exception {
        // The frame's values are arbitrary; only the source tag reaches the assertions.
        FrameEvents.FrameInfo frame = new FrameEvents.FrameInfo();
        frame.type = 1;
        frame.size = 0.5f;
        frame.force = 0.8f;
        frame.timestamp = 1000L;
        SparseArray<FrameEvents.FrameInfo> frames = new SparseArray<>();
        frames.put(0, frame);

        JSONObject json = new TouchMetrics.TouchMetricsBuilder()
                .setDownCoords(new int[] {10, 20})
                .setUpCoords(new int[] {12, 22})
                .setTouchDownX(10.5f)
                .setFrameInfos(frames)
                .setFrameCount(1)
                .setSourceTag("splash")
                .build()
                .toJson();

        // Every key stands as "", so each value replaces the one before and the source tag, put
        // last, is what remains.
        assertEquals(1, json.length());
        assertEquals("splash", json.get(""));
    }
}
