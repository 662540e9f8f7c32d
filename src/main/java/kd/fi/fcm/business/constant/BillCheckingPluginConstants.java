/*
 * Holds the parameter keys BillCheckingPlugin uses: application, check type id, the GL application
 * number and use org.
 */
package kd.fi.fcm.business.constant;

/**
 * BillCheckingPlugin 用到得参数常量
 */
public class BillCheckingPluginConstants {
    public static final String APPLICATION = "application";
    public static final String CHECK_TYPE_ID = "checktypeid";
    public static final String APPLICATION_NUMBER_GL = "gl";
    public static final String USE_ORG = "useorg";
}
