/*
 * Lookups of checking bill records by id, by bill number, or as one batch for a list of ids.
 */
package kd.fi.fcm.business.service.checkingbillplugin;

import java.util.List;

import kd.fi.fcm.common.domain.fcm.CheckingBillDO;
import kd.fi.fcm.common.helper.IService;

public interface ICheckingBillService extends IService<CheckingBillDO> {

   public CheckingBillDO getCheckBillObj(Object id);

    public CheckingBillDO getCheckBillObjByNumber(Object billnumber);

    public List<CheckingBillDO> getCheckBillObjList(List<String> idList);
}
