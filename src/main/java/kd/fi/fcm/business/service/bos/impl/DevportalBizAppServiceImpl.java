/*
 * Data service for business application records, taking all of its query and save behaviour from
 * the generic ServiceImpl.
 */
package kd.fi.fcm.business.service.bos.impl;

import kd.fi.fcm.business.service.bos.IDevportalBizAppService;
import kd.fi.fcm.common.domain.bos.DevportalBizAppDO;
import kd.fi.fcm.common.helper.ServiceImpl;

public class DevportalBizAppServiceImpl extends ServiceImpl<DevportalBizAppDO> implements IDevportalBizAppService {
}
