/*
 * Wraps a bos_devportal_bizapp row whose id is text, such as "GL_APP" in the example data; number
 * and name are read from the row on each call.
 */
package kd.fi.fcm.common.domain.bos;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 业务应用（主键为文本）
 */
@DomainEntity("bos_devportal_bizapp")
public class DevportalBizAppDO extends BaseDO {

    public DevportalBizAppDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public String getNumber() {
        return getSourceDynamicObject().getString("number");
    }

    public LocaleString getName() {
        return (LocaleString) getSourceDynamicObject().get("name");
    }
}
