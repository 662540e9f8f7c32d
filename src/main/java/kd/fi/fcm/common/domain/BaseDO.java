package kd.fi.fcm.common.domain;

import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fcm.common.helper.DomainObjectHelper;

/**
 * 领域对象基类：包装一行数据，各属性在读取时从该行取值
 */
public abstract class BaseDO {

    private final DynamicObject sourceDynamicObject;

    protected BaseDO(DynamicObject sourceDynamicObject) {
        this.sourceDynamicObject = sourceDynamicObject;
    }

    public DynamicObject getSourceDynamicObject() {
        return sourceDynamicObject;
    }

    /**
     * The row with this id of the DO's entity, wrapped; empty when there is none.
     */
    public static <T extends BaseDO> Optional<T> loadOne(Object id, Class<T> domainClass) {
        return BusinessDataServiceHelper.loadFromCache(DomainObjectHelper.getDomainIdentifier(domainClass), null,
                        new QFilter[] {new QFilter("id", "=", id)}, null)
                .values().stream().findFirst().map(x -> wrap(x, domainClass));
    }

    /**
     * Wraps a row through the DO's constructor that takes the row.
     */
    public static <T extends BaseDO> T wrap(DynamicObject row, Class<T> domainClass) {
        try {
            return domainClass.getConstructor(DynamicObject.class).newInstance(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(domainClass.getName(), e);
        }
    }
}
