/*
 * Wraps a fcm_checkingbill row and adds no getters; callers read fields from
 * getSourceDynamicObject.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 检查单据
 */
@DomainEntity("fcm_checkingbill")
public class CheckingBillDO extends BaseDO {

    public CheckingBillDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }
}
