/*
 * Wraps a row of any entity that has id, number and name; it carries no DomainEntity, so it is
 * made by its constructor or wrap, not by loadOne or ServiceImpl.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.fi.fcm.common.domain.BaseDO;

/**
 * 基础资料：任一实体的一行（id、number、name）
 */
public class BaseInfoDO extends BaseDO {

    public BaseInfoDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public Object getId() {
        return getSourceDynamicObject().get("id");
    }

    public String getLocaleName() {
        LocaleString name = (LocaleString) getSourceDynamicObject().get("name");
        // The name's getLocaleValue text, or null when the row has no name.
        return name == null ? null : name.getLocaleValue();
    }

    /**
     * Also safe without a source row, which callers log.
     */
    @Override
    public String toString() {
        return getSourceDynamicObject() == null ? "BaseInfoDO{}"
                : "BaseInfoDO{id=" + getId() + ", number=" + getSourceDynamicObject().getString("number") + "}";
    }
}
