/*
 * Converts sizes from the fresco cache's own ThumbSize enum into this enum through two static
 * mappings: one gives the ms constants and the other gives the xms constants.
 */
package ru.pelraro.cloud.models;

public enum ThumbSize {
    xm0,
    xm1,
    xms0,
    xms1,
    xms2,
    xms3,
    xms4,

    ms0,
    ms1,
    ms2,
    ms3,
    ms4,
    SIZE_TEMPLATE;

    /**
     * Maps MS0 to MS4 onto ms0 to ms4 and M0 onto xm0; any other constant falls back to ms4. A
     * null argument throws, as a switch on an enum does.
     */
    static public ThumbSize fromFrescoSize(ru.pelraro.cloud.library.cache.fresco.ThumbSize size) {
        switch (size) {
            case MS0:
                return ThumbSize.ms0;
            case MS1:
                return ThumbSize.ms1;
            case MS2:
                return ThumbSize.ms2;
            case MS3:
                return ThumbSize.ms3;
            case MS4:
                return ThumbSize.ms4;
            case M0:
                return ThumbSize.xm0;
            default:
                return ThumbSize.ms4;
        }
    }

    /**
     * Uses the same scheme but maps onto xms0 to xms4, with M0 still giving xm0 and any other
     * constant falling back to xms4.
     */
    static public ThumbSize fromFrescoSizeExtended(ru.pelraro.cloud.library.cache.fresco.ThumbSize size) {
        switch (size) {
            case MS0:
                return ThumbSize.xms0;
            case MS1:
                return ThumbSize.xms1;
            case MS2:
                return ThumbSize.xms2;
            case MS3:
                return ThumbSize.xms3;
            case MS4:
                return ThumbSize.xms4;
            case M0:
                return ThumbSize.xm0;
            default:
                return ThumbSize.xms4;
        }
    }
}
