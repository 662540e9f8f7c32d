/*
 * Wraps a fcm_checkitem row and reads each field at call time, so a getter sees whatever the row
 * holds now. The app and org come back as ids through their reference fields, bizappid.id and
 * org.id, while the sub app is a plain text field.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 结账检查项
 */
@DomainEntity("fcm_checkitem")
public class CheckItemDO extends BaseDO {

    public CheckItemDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public Long getId() {
        return getSourceDynamicObject().getLong("id");
    }

    public String getNumber() {
        return getSourceDynamicObject().getString("number");
    }

    public boolean getIsEffective() {
        return getSourceDynamicObject().getBoolean("iseffective");
    }

    public boolean getIsSysPreset() {
        return getSourceDynamicObject().getBoolean("issyspreset");
    }

    public boolean getEnableChange() {
        return getSourceDynamicObject().getBoolean("enablechange");
    }

    public String getBizAppId() {
        return getSourceDynamicObject().getString("bizappid.id");
    }

    public String getSubBizAppId() {
        // Holds text such as " " or a book type id; the tests match it against the sub code a
        // query asks for.
        return getSourceDynamicObject().getString("subbizappid");
    }

    public Long getOrgID() {
        return getSourceDynamicObject().getLong("org.id");
    }
}
