/*
 * Describes one thumbnail request: which url and size to fetch, how to crop, rotate, scale and
 * transform it, which resources stand in while loading or on failure, the border, and how it is
 * cached and retried. Implementations answer the getters; resize and withSize return a request
 * typed as this interface. Nested in it are the shared cache-key names, the border value type and
 * the size tiers.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests;

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl;
import ru.pelraro.cloud.utils.thumbs.lib.cache.CacheLevel;

import scaletype.ThumbScaleType;
import transform.ThumbTransformation;

public interface IThumbRequest {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * instance.
     */
    ThumbRequestKeys KEYS = ThumbRequestKeys.INSTANCE;

    Size getSize();

    Integer getWidth();

    Integer getHeight();

    boolean isCropped();

    Integer getRotation();

    Integer getLength();

    ThumbUrl getUrl();

    Integer getPlaceholder();

    Integer getError();

    Integer getFallback();

    IntPair getBorder();

    ThumbTransformation getTransformation();

    boolean isCircle();

    Integer getIcon();

    CacheLevel getCacheLevel();

    boolean isCacheable();

    boolean isRetryable();

    RequestKey getKeys();

    ThumbScaleType getScaleType();

    IThumbRequest resize(int newWidth, int newHeight);

    IThumbRequest withSize(Size size);

    final class ThumbRequestKeys {
        /**
         * Private, so INSTANCE is the only object; both keys are fixed strings.
         */
        private ThumbRequestKeys() {
        }

        public final String getFirstKey() {
            return FIRST_KEY;
        }

        public final String getSecondKey() {
            return SECOND_KEY;
        }

        static final IThumbRequest.ThumbRequestKeys INSTANCE = new IThumbRequest.ThumbRequestKeys();
        private static final String FIRST_KEY = "STR_TEMP";
        private static final String SECOND_KEY = "NUM_TEMP";
    }

    /**
     * Circle border: its width and color.
     */
    final class IntPair {
        /**
         * Value type compared by width and color, usable as a map key.
         */
        public IntPair(int width, int color) {
            this.width = width;
            this.color = color;
        }

        private final int width;

        private final int color;

        public final int getColor() {
            return color;
        }

        /**
         * Returns the border width.
         */
        public final int getWidth2() {
            return width;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof IThumbRequest.IntPair)) {
                return false;
            } else {
                IThumbRequest.IntPair other = (IThumbRequest.IntPair)o;
                if (this.width != other.width) {
                    return false;
                } else {
                    return this.color == other.color;
                }
            }
        }

        public int hashCode() {
            // Example: width 2 and color 5 give 67; equal pairs always hash alike, as equals
            // compares the same two fields.
            return this.width * 31 + this.color;
        }

        public String toString() {
            return "CircleBorder(width=" + this.width + ", color=" + this.color + ")";
        }
    }

    /**
     * Size tiers in ascending sizeOrder from 0 to 7, matching declaration order; text is the
     * lowercase name.
     */
    enum Size {
        M0("m0", 0),
        MS0("ms0", 1),
        MS1("ms1", 2),
        MS2("ms2", 3),
        MS3("ms3", 4),
        MS4("ms4", 5),
        XM1("xm1", 6),
        XM0("xm0", 7);
        private final String text;
        private final int sizeOrder;

        Size(String value, int sizeOrder) {
            this.text = value;
            this.sizeOrder = sizeOrder;
        }

        public final String getText() {
            return this.text;
        }
    }
}
