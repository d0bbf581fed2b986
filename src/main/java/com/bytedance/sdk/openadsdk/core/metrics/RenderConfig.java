/*
 * Holds one snapshot of touch and render measurements: touch-down and touch-up points, start and
 * end times, width and height, click and frame counts, per-frame details, an enabled flag and a
 * source tag. Callers set any subset of these on the nested RenderConfigBuilder and then call
 * build(). build() copies each builder field into the new object's public fields.
 */
package com.bytedance.sdk.openadsdk.core.metrics;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.common.core.model.DataModel;
import com.bytedance.sdk.openadsdk.core.touch.FrameEvents;

/**
 * Every field except frameInfos is final, so a built instance keeps its primitive values and its
 * sourceTag reference, while frameInfos can be reassigned by any caller after construction.
 */
public class RenderConfig implements DataModel {
    public final boolean enabled;
    public final float touchDownX;
    public final float touchDownY;
    public final float touchUpX;
    public final float touchUpY;
    public final long startTime;
    public final long endTime;
    public SparseArray<FrameEvents.FrameInfo> frameInfos;
    public final int adWidth;
    public final int adHeight;
    public final int clickCount;
    public final int frameCount;
    public final String sourceTag;

    /**
     * Only reachable through RenderConfigBuilder.build(). frameInfos is assigned by reference and
     * not copied, so changes made to that array through the builder or its owner also show up
     * here.
     */
    private RenderConfig(@NonNull RenderConfigBuilder config) {
        this.touchDownX = config.touchDownX;
        this.touchDownY = config.touchDownY;
        this.touchUpX = config.touchUpX;
        this.touchUpY = config.touchUpY;
        this.endTime = config.endTime;
        this.startTime = config.startTime;
        this.adWidth = config.adWidth;
        this.adHeight = config.adHeight;
        this.clickCount = config.clickCount;
        this.frameCount = config.frameCount;
        this.sourceTag = config.sourceTag;
        this.frameInfos = config.frameInfos;
        this.enabled = config.enabled;
    }

    /**
     * Numeric fields left unset stay 0, enabled stays false and sourceTag stays null. Each setter
     * returns this, so calls can be chained in any order, and a setter called twice keeps the last
     * value.
     */
    public static class RenderConfigBuilder {
        private boolean enabled;
        private float touchDownX;
        private float touchDownY;
        private float touchUpX;
        private float touchUpY;
        private long startTime;
        private long endTime;
        /**
         * Starts as an empty array rather than null, so a config built without calling
         * setFrameInfos never has null frameInfos. Passing null to setFrameInfos does produce
         * null.
         */
        protected SparseArray<FrameEvents.FrameInfo> frameInfos = new SparseArray<>();
        private int adWidth;
        private int adHeight;
        private int clickCount;
        private int frameCount;
        private String sourceTag;

        public RenderConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RenderConfigBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public RenderConfigBuilder setTouchDownY(float touchDownY) {
            this.touchDownY = touchDownY;
            return this;
        }

        public RenderConfigBuilder setFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public RenderConfigBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public RenderConfigBuilder setTouchUpX(float touchUpX) {
            this.touchUpX = touchUpX;
            return this;
        }

        public RenderConfigBuilder setClickCount(int clickCount) {
            this.clickCount = clickCount;
            return this;
        }

        public RenderConfigBuilder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public RenderConfigBuilder setTouchUpY(float touchUpY) {
            this.touchUpY = touchUpY;
            return this;
        }

        public RenderConfigBuilder setTouchDownX(float touchDownX) {
            this.touchDownX = touchDownX;
            return this;
        }

        public RenderConfigBuilder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public RenderConfigBuilder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public RenderConfigBuilder setFrameInfos(SparseArray<FrameEvents.FrameInfo> frameInfos) {
            this.frameInfos = frameInfos;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values. Instances built from
         * one builder share the same frameInfos array.
         */
        public RenderConfig build() {
            return new RenderConfig(this);
        }
    }
}
