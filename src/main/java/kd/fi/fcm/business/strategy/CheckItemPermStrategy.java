/*
 * Chooses how data permission checks treat subordinate finance orgs; DEFAULT() returns
 * DISABLE_SUBORDINATE_SWITCH.
 */
package kd.fi.fcm.business.strategy;

public enum CheckItemPermStrategy {

    DISABLE_SUBORDINATE_SWITCH, // 关闭财务组织下级权限穿透，当前财务组织有数据权限，则下级组织也有数据权限
    ENABLE_SUBORDINATE_SWITCH; // 开启财务组织下级权限穿透，仅判断当前财务组织的数据权限

    public static CheckItemPermStrategy DEFAULT(){
        return DISABLE_SUBORDINATE_SWITCH;
    }
}
