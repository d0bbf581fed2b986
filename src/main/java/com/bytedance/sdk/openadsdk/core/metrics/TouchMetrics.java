/*
 * Gathers the measurements of a touch and serializes them into one org.json object with a nested
 * frame object. The measurements are coordinate pairs, touch-down and touch-up positions, timing,
 * width and height, click and frame counts, per-frame details, pressure, sensor type, scale factor
 * and a source tag. Values are collected through TouchMetricsBuilder and fixed by build(). They
 * are read only by toJson(), which is the class's only output path. Every JSON key comes from a
 * StringCodec or TextCodec decode call at run time.
 */
package com.bytedance.sdk.openadsdk.core.metrics;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.common.core.utils.strings.TextCodec;
import com.bytedance.common.core.utils.text.codec.StringCodec;
import com.bytedance.sdk.openadsdk.core.touch.FrameEvents;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouchMetrics {
    private final long endTime;
    private final float touchUpY;
    private final int[] upCoords;
    private final float touchUpX;
    private final int[] locationCoords;
    private final float touchDownY;
    private final float touchDownX;
    private final int[] sizeCoords;
    private final int[] downCoords;
    private final long startTime;
    private final int adWidth;
    private final int adHeight;
    private final int clickCount;
    /**
     * Unlike the other fields this one is not final, but nothing in this class reassigns it after
     * construction.
     */
    private SparseArray<FrameEvents.FrameInfo> frameInfos;
    private final int frameCount;
    private final String sourceTag;
    private final float pressure;
    private final float scaleFactor;
    private final int sensorType;

    /**
     * The int arrays and frameInfos are the same objects the builder holds, so changing them after
     * build() changes what toJson() later emits.
     */
    private TouchMetrics(@NonNull TouchMetricsBuilder touchMetricsBuilder) {
        this.downCoords = touchMetricsBuilder.downCoords;
        this.upCoords = touchMetricsBuilder.upCoords;
        this.locationCoords = touchMetricsBuilder.locationCoords;
        this.sizeCoords = touchMetricsBuilder.sizeCoords;
        this.touchDownX = touchMetricsBuilder.touchDownX;
        this.touchDownY = touchMetricsBuilder.touchDownY;
        this.touchUpX = touchMetricsBuilder.touchUpX;
        this.touchUpY = touchMetricsBuilder.touchUpY;
        this.endTime = touchMetricsBuilder.endTime;
        this.startTime = touchMetricsBuilder.startTime;
        this.adWidth = touchMetricsBuilder.adWidth;
        this.adHeight = touchMetricsBuilder.adHeight;
        this.clickCount = touchMetricsBuilder.clickCount;
        this.frameCount = touchMetricsBuilder.frameCount;
        this.frameInfos = touchMetricsBuilder.frameInfos;
        this.sourceTag = touchMetricsBuilder.sourceTag;
        this.pressure = touchMetricsBuilder.pressure;
        this.sensorType = touchMetricsBuilder.sensorType;
        this.scaleFactor = touchMetricsBuilder.scaleFactor;
    }

    /**
     * Builds a new JSONObject on each call. Any exception inside the try stops the remaining puts
     * and is swallowed, so the caller gets whatever entries were added before the failure instead
     * of an error. For example, Android's JSONObject rejects NaN or infinite numbers, so a NaN
     * pressure would drop pressure and every entry after it in the chain.
     */
    public JSONObject toJson() {
        JSONObject metricsJsonObject = new JSONObject();
        try {
            // Each coordinate pair is emitted only when its array is non-null and has exactly two
            // elements. {120, 340} adds two entries holding 120 and 340, while null, {120} or {1,
            // 2, 3} add nothing for that pair.
            if (this.downCoords != null && this.downCoords.length == 2) {
                metricsJsonObject
                        .putOpt(StringCodec.decode(""), this.downCoords[0])
                        .putOpt(StringCodec.decode(""), this.downCoords[1]);
            }
            if (this.upCoords != null && this.upCoords.length == 2) {
                metricsJsonObject.putOpt(StringCodec.decode(""), this.upCoords[0])
                        .putOpt(StringCodec.decode(""), this.upCoords[1]);
            }
            if (this.sizeCoords != null && this.sizeCoords.length == 2) {
                metricsJsonObject.putOpt(StringCodec.decode(""), this.sizeCoords[0])
                        .putOpt(StringCodec.decode(""), this.sizeCoords[1]);
            }
            if (this.locationCoords != null && this.locationCoords.length == 2) {
                metricsJsonObject.putOpt(StringCodec.decode(""), this.locationCoords[0])
                        .putOpt(StringCodec.decode(""), this.locationCoords[1]);
            }
            // The frame object is added even when frameInfos is null or empty. In that case it
            // carries frameCount and an empty array.
            JSONObject frameJSONObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (frameInfos != null) {
                // valueAt walks the SparseArray in ascending key order, so the JSON array follows
                // key order, not insertion order. Null entries are skipped, so the array can be
                // shorter than frameInfos.size().
                for (int i = 0; i < frameInfos.size(); i++) {
                    FrameEvents.FrameInfo frameInfo = frameInfos.valueAt(i);
                    if (frameInfo != null) {
                        JSONObject infoJsonObject = new JSONObject();
                        infoJsonObject
                                .putOpt(StringCodec.decode(""), frameInfo.type)
                                .putOpt(StringCodec.decode(""), frameInfo.size)
                                .putOpt(StringCodec.decode(""), frameInfo.force)
                                .putOpt(StringCodec.decode(""), frameInfo.timestamp);
                        jsonArray.put(infoJsonObject);
                    }
                }
            }
            // frameCount is written as supplied and is not checked against the number of frames
            // actually serialized into jsonArray.
            frameJSONObject
                    .putOpt(TextCodec.decode(""), frameCount)
                    .putOpt(TextCodec.decode(""), jsonArray);

            // The four touch positions are stored as strings via Float.toString, so 12.5f becomes
            // "12.5". Pressure and scaleFactor go in as JSON numbers. putOpt skips null values, so
            // a null sourceTag leaves no entry. A later put with the same key as an earlier one
            // replaces its value.
            metricsJsonObject
                    .putOpt(TextCodec.decode(""), Float.toString(touchDownX))
                    .putOpt(TextCodec.decode(""), Float.toString(touchDownY))
                    .putOpt(TextCodec.decode(""), Float.toString(touchUpX))
                    .putOpt(TextCodec.decode(""), Float.toString(touchUpY))
                    .putOpt(TextCodec.decode(""), endTime)
                    .putOpt(TextCodec.decode(""), startTime)
                    .putOpt(TextCodec.decode(""), adWidth)
                    .putOpt(TextCodec.decode(""), adHeight)
                    .putOpt(TextCodec.decode(""), clickCount)
                    .putOpt(StringCodec.decode(""), frameJSONObject)
                    .putOpt(StringCodec.decode(""), pressure)
                    .putOpt(StringCodec.decode(""), sensorType)
                    .putOpt(StringCodec.decode(""), scaleFactor)
                    .putOpt(StringCodec.decode(""), sourceTag);
        } catch (Exception ignored) {
        }
        return metricsJsonObject;
    }

    /**
     * Fields left unset stay 0 or null, and null arrays produce no JSON entries. Setters return
     * this for chaining and can be called in any order, and a setter called twice keeps the last
     * value. Arrays are stored by reference, not copied.
     */
    public static class TouchMetricsBuilder {

        private long endTime;
        private float touchUpY;
        private int[] upCoords;
        private float touchUpX;
        private int adWidth;
        private int[] locationCoords;
        private int adHeight;
        private float touchDownY;
        private float touchDownX;
        private int clickCount;
        private int[] sizeCoords;
        private int[] downCoords;
        private long startTime;
        private int frameCount;
        private SparseArray<FrameEvents.FrameInfo> frameInfos;
        private String sourceTag;
        /**
         * Unlike the other builder fields, these three are package-private, so code in the same
         * package can assign them directly without going through the setters.
         */
        float pressure;
        int sensorType;
        float scaleFactor;

        public TouchMetricsBuilder setPressure(float pressure) {
            this.pressure = pressure;
            return this;
        }

        public TouchMetricsBuilder setFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public TouchMetricsBuilder setSizeCoords(int[] sizeCoords) {
            this.sizeCoords = sizeCoords;
            return this;
        }

        public TouchMetricsBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TouchMetricsBuilder setFrameInfos(SparseArray<FrameEvents.FrameInfo> frameInfos) {
            this.frameInfos = frameInfos;
            return this;
        }

        public TouchMetricsBuilder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public TouchMetricsBuilder setDownCoords(int[] downCoords) {
            this.downCoords = downCoords;
            return this;
        }

        public TouchMetricsBuilder setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
            return this;
        }

        public TouchMetricsBuilder setSensorType(int sensorType) {
            this.sensorType = sensorType;
            return this;
        }

        public TouchMetricsBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public TouchMetricsBuilder setTouchUpY(float touchUpY) {
            this.touchUpY = touchUpY;
            return this;
        }

        public TouchMetricsBuilder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public TouchMetricsBuilder setUpCoords(int[] upCoords) {
            this.upCoords = upCoords;
            return this;
        }

        public TouchMetricsBuilder setTouchUpX(float touchUpX) {
            this.touchUpX = touchUpX;
            return this;
        }

        public TouchMetricsBuilder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public TouchMetricsBuilder setLocationCoords(int[] locationCoords) {
            this.locationCoords = locationCoords;
            return this;
        }

        public TouchMetricsBuilder setTouchDownY(float touchDownY) {
            this.touchDownY = touchDownY;
            return this;
        }

        public TouchMetricsBuilder setClickCount(int clickCount) {
            this.clickCount = clickCount;
            return this;
        }

        public TouchMetricsBuilder setTouchDownX(float touchDownX) {
            this.touchDownX = touchDownX;
            return this;
        }

        /**
         * Each call returns a new instance from the builder's current values. Reusing the builder
         * makes several instances share the same array and SparseArray objects.
         */
        public TouchMetrics build() {
            return new TouchMetrics(this);
        }
    }
}
