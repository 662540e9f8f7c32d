/*
 * Wraps a gl_accountbook row; only the book type id is exposed, read through the bookstype
 * reference.
 */
package kd.fi.fcm.common.domain.gl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 核算账簿（org、bookstype、status、enable）
 */
@DomainEntity("gl_accountbook")
public class AccountBookDO extends BaseDO {

    public AccountBookDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public Long getBookTypeId() {
        return getSourceDynamicObject().getLong("bookstype.id");
    }
}
