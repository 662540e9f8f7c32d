package kd.fi.fcm.business.service.fcm;

import kd.fi.fcm.common.domain.fcm.CheckLogDO;
import kd.fi.fcm.common.helper.IService;

/**
 * CheckLogService
 */
public interface ICheckLogService extends IService<CheckLogDO> {

    /**
     * Clear out date logs int.
     *
     * @param outDateMonth the month
     * @return the int
     */
    int clearOutDateLogs(int outDateMonth);
}
