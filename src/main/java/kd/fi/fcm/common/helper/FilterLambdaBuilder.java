/*
 * Collects QFilter conditions in the order they are added and hands them over as an array; each
 * add returns the builder, so calls chain.
 */
package kd.fi.fcm.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;

/**
 * 过滤条件构造器：各条件之间为“与”关系
 */
public class FilterLambdaBuilder {

    private final List<QFilter> filters = new ArrayList<>();

    public FilterLambdaBuilder() {
    }

    public FilterLambdaBuilder(String field, String cp, Object value) {
        addFilter(field, cp, value);
    }

    public FilterLambdaBuilder addFilter(String field, String cp, Object value) {
        return addFilter(new QFilter(field, cp, value));
    }

    public FilterLambdaBuilder addFilter(QFilter filter) {
        filters.add(filter);
        return this;
    }

    public FilterLambdaBuilder addFilterEq(String field, Object value) {
        return addFilter(field, "=", value);
    }

    public QFilter[] build() {
        // A new array on every call; with no conditions it is empty, not null.
        return filters.toArray(new QFilter[0]);
    }
}
