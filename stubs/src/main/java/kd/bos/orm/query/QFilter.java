// Stand-in for the kd.bos platform (plain, in memory): a condition on a field, evaluated on a stored row.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

import org.apache.commons.lang3.math.NumberUtils;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    /** Filters joined after this one, left to right: {Boolean isAnd, QFilter}. */
    private final List<Object[]> joined = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        joined.add(new Object[] {Boolean.TRUE, filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        joined.add(new Object[] {Boolean.FALSE, filter});
        return this;
    }

    public boolean test(DynamicObject row) {
        boolean result = compare(norm(row.get(property)));
        for (Object[] join : joined) {
            result = (Boolean) join[0] ? result && ((QFilter) join[1]).test(row) : result || ((QFilter) join[1]).test(row);
        }
        return result;
    }

    private boolean compare(Object field) {
        switch (cp) {
            case "=":
                return field.equals(norm(value));
            case "!=":
                return !field.equals(norm(value));
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value
                        : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singleton(value);
                return values.stream().anyMatch(x -> field.equals(norm(x)));
            case "<=":
                return !"".equals(field) && order(field, norm(value)) <= 0;
            default:
                throw new UnsupportedOperationException(cp);
        }
    }

    /**
     * A value as the platform stores it: a row by its id, a number by value, a boolean as "1"/"0", and null, ""
     * and " " as the same empty text; a date stays a date.
     */
    private static Object norm(Object value) {
        Object v = value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
        if (v instanceof Date) {
            return v;
        } else if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        } else if (v instanceof Number) {
            return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
        }
        return Objects.toString(v, "").trim().isEmpty() ? "" : v.toString();
    }

    private static int order(Object a, Object b) {
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        String x = a.toString();
        String y = b.toString();
        return NumberUtils.isCreatable(x) && NumberUtils.isCreatable(y) ? new BigDecimal(x).compareTo(new BigDecimal(y)) : x.compareTo(y);
    }
}
