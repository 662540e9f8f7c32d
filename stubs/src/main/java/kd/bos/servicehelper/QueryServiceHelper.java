// Stand-in for the kd.bos platform (plain, in memory): queries on the store; whole rows are returned.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Ignores orderBy, unlike the platform, which sorts the returned rows by it; here the rows keep
 * the order in which the store selects them.
 */
public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(BusinessDataWriter.select(entity, filters, top));
        return rows;
    }

    public static DynamicObject queryOne(String entity, String selectFields, QFilter[] filters) {
        List<DynamicObject> rows = BusinessDataWriter.select(entity, filters, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return queryOne(entity, "id", filters) != null;
    }
}
