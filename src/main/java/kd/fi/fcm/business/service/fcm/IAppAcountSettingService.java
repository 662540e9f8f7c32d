/*
 * Contract for application account book settings: a uniqueness check, settings grouped by
 * application, and lookup by application id.
 */
package kd.fi.fcm.business.service.fcm;

import java.util.List;
import java.util.Map;

import kd.fi.fcm.common.domain.fcm.AppAcountSettingDO;
import kd.fi.fcm.common.helper.IService;

/**
 * 应用账簿设置
 */
public interface IAppAcountSettingService extends IService<AppAcountSettingDO> {

    /**
     * Rejects a setting when another record already uses the same application.
     */
    public void checkUniquness(AppAcountSettingDO appAcountSettingDO);


    /**
     * 以应用分组获取账簿设置
     *
     * @return 应用以账簿设置字典
     */
    Map<String, List<AppAcountSettingDO>> groupAccountSettingByAppCode();

    /**
     * 根据应用id查询
     * @param appId 应用id
     * @return 查询结果
     */
    AppAcountSettingDO queryByAppId(Long appId);
}
