// Stand-in for the kd.bos platform (plain, in memory): the store of every entity's rows, kept as copies.
package kd.bos.data;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataWriter {
    private static final Map<String, Map<String, DynamicObject>> TABLES = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    /**
     * Inserts or replaces each row by its id; a row without an id gets a new Long id first.
     */
    public static synchronized void save(MainEntityType type, Object[] dataEntities) {
        for (Object entity : dataEntities) {
            DynamicObject row = (DynamicObject) entity;
            if (row.get("id") == null) {
                row.set("id", NEXT_ID.incrementAndGet());
            }
            table(type.getName()).put(String.valueOf(row.get("id")), row.copy());
        }
    }

    public static synchronized void delete(MainEntityType type, Object[] ids) {
        Arrays.stream(ids).forEach(id -> table(type.getName()).remove(String.valueOf(id)));
    }

    /**
     * Copies of the rows of an entity that pass every filter, in the order they were first saved; top below 0
     * means no limit.
     */
    public static synchronized List<DynamicObject> select(String entity, QFilter[] filters, int top) {
        return table(entity).values().stream()
                .filter(row -> filters == null || Arrays.stream(filters).filter(Objects::nonNull).allMatch(f -> f.test(row)))
                .limit(top < 0 ? Long.MAX_VALUE : top)
                .map(DynamicObject::copy)
                .collect(Collectors.toList());
    }

    /** Empties the store (for tests and the example). */
    public static synchronized void reset() {
        TABLES.clear();
    }

    private static Map<String, DynamicObject> table(String entity) {
        return TABLES.computeIfAbsent(entity, x -> new LinkedHashMap<>());
    }
}
