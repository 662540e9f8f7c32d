/*
 * Pairs a row collection with a DO class and turns the rows into DOs on demand.
 */
package kd.fi.fcm.common.domain;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 领域对象集合：将一组行包装为领域对象
 */
public class DomainObjectCollection<T extends BaseDO> {

    private final DynamicObjectCollection rows;

    private final Class<T> domainClass;

    public DomainObjectCollection(DynamicObjectCollection rows, Class<T> domainClass) {
        this.rows = rows;
        this.domainClass = domainClass;
    }

    public List<T> toList() {
        // Each call wraps the rows anew, in collection order, through BaseDO.wrap.
        return rows.stream().map(x -> BaseDO.wrap(x, domainClass)).collect(Collectors.toList());
    }
}
