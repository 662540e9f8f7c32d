package kd.fi.fcm.business.service.bos;

import kd.fi.fcm.common.domain.bos.DevportalBizAppDO;
import kd.fi.fcm.common.helper.IService;

/**
 * 业务应用
 */
public interface IDevportalBizAppService extends IService<DevportalBizAppDO> {
}
