/*
 * Wraps a fcm_checklog row and adds no getters; callers read fields from getSourceDynamicObject.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 检查项执行日志
 */
@DomainEntity("fcm_checklog")
public class CheckLogDO extends BaseDO {

    public CheckLogDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }
}
