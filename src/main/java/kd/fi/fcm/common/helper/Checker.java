/*
 * Guards that throw KDBizException when a condition is false; the coded forms format the message
 * with args and put it with the code into an ErrorCode.
 */
package kd.fi.fcm.common.helper;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.fi.fcm.common.enums.FcmSystemType;

/**
 * 参数与状态校验：不满足时抛出业务异常
 */
public class Checker {

    private Checker() {
    }

    public static void checkArgument(boolean expression, String message) {
        // The plain form carries the message only, with no error code.
        if (!expression) {
            throw new KDBizException(message);
        }
    }

    /**
     * The message takes the args through its %1$s placeholders; the error code is kept as given.
     */
    public static void checkArgument(boolean expression, String message, FcmSystemType systemType, String errorCode,
            Object... args) {
        if (!expression) {
            throw toException(message, systemType, errorCode, args);
        }
    }

    public static void checkState(boolean expression, String message, FcmSystemType systemType, String errorCode,
            Object... args) {
        // Behaves exactly as checkArgument; only the name differs.
        checkArgument(expression, message, systemType, errorCode, args);
    }

    public static KDBizException toException(String message, FcmSystemType systemType, String errorCode, Object... args) {
        // String.format fills the placeholders: "item %1$s" with the arg -1 gives "item -1".
        return new KDBizException(new ErrorCode(errorCode, String.format(message, args)));
    }
}
