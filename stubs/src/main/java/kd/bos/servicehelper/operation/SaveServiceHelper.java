// Stand-in for the kd.bos platform (plain, in memory): writes a changed row back to the store.
package kd.bos.servicehelper.operation;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {
    public static void update(DynamicObject dataEntity) {
        BusinessDataWriter.save(dataEntity.getDynamicObjectType(), new Object[] {dataEntity});
    }
}
