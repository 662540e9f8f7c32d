/*
 * Holds one constant, BUSINESS, whose name ErrMsgUtils passes to ResManager when loading texts.
 */
package kd.fi.fcm.common.enums;

/**
 * 系统类型：名称即资源所在项目
 */
public enum FcmSystemType {
    BUSINESS("fi-fcm-business");

    private final String name;

    FcmSystemType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
