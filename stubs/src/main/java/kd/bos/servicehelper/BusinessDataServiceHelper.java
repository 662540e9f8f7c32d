// Stand-in for the kd.bos platform (plain, in memory): loads whole rows from the store, keyed by id.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static Map<Object, DynamicObject> loadFromCache(String entity, String selectFields, QFilter[] filters, String orderBy) {
        Map<Object, DynamicObject> rows = new LinkedHashMap<>();
        BusinessDataWriter.select(entity, filters, -1).forEach(x -> rows.put(x.get("id"), x));
        return rows;
    }
}
