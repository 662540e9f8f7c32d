/*
 * Enforces at most one account book setting per application, and reads settings back either
 * grouped by application id or as the single record for one application. Each method builds a
 * filter and runs it through the generic service queries.
 */
package kd.fi.fcm.business.service.fcm.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.fi.fcm.business.service.fcm.IAppAcountSettingService;
import kd.fi.fcm.common.domain.fcm.AppAcountSettingDO;
import kd.fi.fcm.common.enums.FcmSystemType;
import kd.fi.fcm.common.helper.Checker;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.common.helper.ServiceImpl;

/**
 * 应用账簿设置
 */
public class AppAcountSettingServiceImpl extends ServiceImpl<AppAcountSettingDO> implements IAppAcountSettingService {

    @Override
    public void checkUniquness(AppAcountSettingDO appAcountSettingDO) {

        FilterLambdaBuilder builder = new FilterLambdaBuilder();
        builder.addFilter("bizappid.id", "=", appAcountSettingDO.getBizAppId());
        // Excluding the record's own id lets an existing setting be checked again without matching
        // itself.
        builder.addFilter("id", "!=", appAcountSettingDO.getId());
        // Any remaining match means another setting already points at this application, so the
        // check fails with the localized message.
        Checker.checkArgument(
                CollectionUtils.isEmpty(listByFilterBuilder(builder)),
                ResManager.loadKDString("一个应用最多只能指定一个应用账簿", "AppAcountSettingServiceImpl_0", "fi-fcm-business",
                        new Object[0]), FcmSystemType.BUSINESS, "AppAccountSettingCheckUnique_0", new Object[0]);
    }

    @Override
    public final Map<String, List<AppAcountSettingDO>> groupAccountSettingByAppCode() {
        List<AppAcountSettingDO> entities = listAll();
        Map<String, List<AppAcountSettingDO>> resultMap = new HashMap<>();
        entities.stream()
                .forEach(x -> {
                    // Settings with a blank account entity are skipped, so an application whose
                    // settings all lack one has no key in the result.
                    if (StringUtils.isNotBlank(x.getAccountEntity())) {
                        // The grouping key is the bizAppId value, and each list keeps the order in
                        // which listAll returned the records.
                        if (!resultMap.containsKey(x.getBizAppId())) {
                            resultMap.put(x.getBizAppId(), new ArrayList<>());
                        }
                        resultMap.get(x.getBizAppId()).add(x);
                    }
                });
        return resultMap;
    }

    @Override
    public AppAcountSettingDO queryByAppId(Long appId) {
        // Filters on bizappid equal to appId and returns the single record that selectOne gives
        // back.
        return super.selectOne(new FilterLambdaBuilder("bizappid", "=", appId));
    }
}
