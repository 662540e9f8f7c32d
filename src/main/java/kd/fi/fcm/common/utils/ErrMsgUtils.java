/*
 * Builds two ErrorCode values whose messages load through ResManager from the resources of
 * FcmSystemType.BUSINESS.
 */
package kd.fi.fcm.common.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.fi.fcm.common.enums.FcmSystemType;

/**
 * 错误信息
 */
public class ErrMsgUtils {

    private ErrMsgUtils() {
    }

    public static ErrorCode requiredCheckCallBackMService(String appName) {
        // The app name fills the %1$s slot of the loaded text, under the code
        // ClosePeriodCallbackExecutorOp_5.
        return new ErrorCode("ClosePeriodCallbackExecutorOp_5", String.format(ResManager.loadKDString(
                "应用[%1$s]未提供检查项执行服务。", "ErrMsgUtils_0", FcmSystemType.BUSINESS.getName()), appName));
    }

    public static ErrorCode unknownError() {
        return new ErrorCode("ClosePeriodCallbackExecutorOp_6",
                ResManager.loadKDString("未知错误。", "ErrMsgUtils_1", FcmSystemType.BUSINESS.getName()));
    }
}
