/*
 * Wraps a fcm_checkitem_status row, exposing its id and an iseffective flag separate from the item
 * row's own flag.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 检查项在组织上的启停用状态
 */
@DomainEntity("fcm_checkitem_status")
public class CheckItemStatusDO extends BaseDO {

    public CheckItemStatusDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public Long getId() {
        return getSourceDynamicObject().getLong("id");
    }

    public boolean getIsEffective() {
        return getSourceDynamicObject().getBoolean("iseffective");
    }
}
