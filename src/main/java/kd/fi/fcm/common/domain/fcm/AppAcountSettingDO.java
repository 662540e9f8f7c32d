/*
 * Wraps a fcm_appaccountsetting row, reading on each call its id, the id of its app through the
 * bizappid reference, and the accountentity text.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 应用账簿设置
 */
@DomainEntity("fcm_appaccountsetting")
public class AppAcountSettingDO extends BaseDO {

    public AppAcountSettingDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public Long getId() {
        return getSourceDynamicObject().getLong("id");
    }

    public String getBizAppId() {
        return getSourceDynamicObject().getString("bizappid.id");
    }

    public String getAccountEntity() {
        return getSourceDynamicObject().getString("accountentity");
    }
}
