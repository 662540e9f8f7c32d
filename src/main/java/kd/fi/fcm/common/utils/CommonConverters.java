/*
 * Holds shared conversions; convertBoolToStr maps only Boolean.TRUE to "1", so false and null both
 * give "0".
 */
package kd.fi.fcm.common.utils;

import java.util.function.Function;

/**
 * 通用转换器
 */
public class CommonConverters {

    private CommonConverters() {
    }

    /**
     * true 为 "1"，其余为 "0"
     */
    public static final Function<Boolean, String> convertBoolToStr = x -> Boolean.TRUE.equals(x) ? "1" : "0";
}
