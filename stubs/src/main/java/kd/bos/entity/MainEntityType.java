// Stand-in for the kd.bos platform (plain, in memory): the metadata of an entity, known by its name.
package kd.bos.entity;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.BasedataProp;

public class MainEntityType {
    private final String name;

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A reference field, read off the stored rows: the entity of the row it holds; null when no row holds one.
     */
    public BasedataProp getProperty(String field) {
        return BusinessDataWriter.select(name, null, -1).stream()
                .map(x -> x.get(field))
                .filter(x -> x instanceof DynamicObject)
                .map(x -> new BasedataProp(((DynamicObject) x).getDynamicObjectType().getName()))
                .findFirst().orElse(null);
    }
}
