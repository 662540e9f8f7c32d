// Stand-in for the kd.bos platform (plain, in memory): runs an operation of a business application.
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;

public interface OperationService {
    String invokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option);
}
