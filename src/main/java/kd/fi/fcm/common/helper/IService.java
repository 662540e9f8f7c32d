package kd.fi.fcm.common.helper;

import java.util.List;
import java.util.Optional;

/**
 * 领域对象服务：按过滤条件或主键读取一个实体的数据
 */
public interface IService<T> {

    /**
     * The first row that passes the filters, or null when none does.
     */
    T selectOne(FilterLambdaBuilder builder);

    List<T> listByFilterBuilder(FilterLambdaBuilder builder);

    Optional<T> getById(Object id);
}
