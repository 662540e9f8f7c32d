/*
 * Wraps a bd_accountbookstype row with no getters; callers read it through getSourceDynamicObject.
 */
package kd.fi.fcm.common.domain.gl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 账簿类型
 */
@DomainEntity("bd_accountbookstype")
public class AccountBooksTypeDO extends BaseDO {

    public AccountBooksTypeDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }
}
