/*
 * Subclasses give the DO type as their type argument, and each read goes through load or
 * BaseDO.loadOne on the entity the DO's DomainEntity names, wrapping every row as the DO. The type
 * argument is read from the direct superclass, so a service must extend ServiceImpl directly with
 * a concrete type; one level further down the superclass is not parameterized and construction
 * throws ClassCastException.
 */
package kd.fi.fcm.common.helper;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.data.BusinessDataWriter;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fcm.common.domain.BaseDO;

/**
 * 领域对象服务基类：在领域对象类所标识的实体上读写数据，每行包装为该领域对象
 */
public abstract class ServiceImpl<T extends BaseDO> implements IService<T> {

    protected static final Log LOG = LogFactory.getLog(ServiceImpl.class);

    /**
     * The DO class is the type argument that the subclass gives to ServiceImpl.
     */
    @SuppressWarnings("unchecked")
    private final Class<T> domainClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

    @Override
    public T selectOne(FilterLambdaBuilder builder) {
        // A top of 1 keeps only the first row the map yields; null stands for no match.
        List<T> result = listByFilterBuilder(builder, 1);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public List<T> listByFilterBuilder(FilterLambdaBuilder builder) {
        return listByFilterBuilder(builder, -1);
    }

    /**
     * At most top rows; a negative top means no limit.
     */
    public List<T> listByFilterBuilder(FilterLambdaBuilder builder, int top) {
        return load(builder.build(), top);
    }

    public List<T> listAll() {
        return load(null, -1);
    }

    @Override
    public Optional<T> getById(Object id) {
        return BaseDO.loadOne(id, domainClass);
    }

    public void removeById(Object id) {
        BusinessDataWriter.delete(EntityMetadataCache.getDataEntityType(DomainObjectHelper.getDomainIdentifier(domainClass)),
                new Object[] {id});
    }

    /**
     * The limit trims the stream after loadFromCache returns every matching row: top 0 gives an
     * empty list, top 2 of five rows gives the first two the map yields.
     */
    private List<T> load(QFilter[] filters, int top) {
        // Whole rows are loaded (no field list), so every getter of the DO can read its field.
        return BusinessDataServiceHelper.loadFromCache(DomainObjectHelper.getDomainIdentifier(domainClass), null, filters, null)
                .values().stream()
                .limit(top < 0 ? Long.MAX_VALUE : top)
                .map(x -> BaseDO.wrap(x, domainClass))
                .collect(Collectors.toList());
    }
}
