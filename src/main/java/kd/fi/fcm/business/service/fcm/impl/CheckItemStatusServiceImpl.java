/*
 * Stores and resolves whether a check item is enabled for an organisation, per sub-application.
 * updateStatusByItemIdAndOrg inserts or updates one status row, and queryCheckItemStatus reads the
 * rows for a single organisation. decideCheckItemStatusOnOrg calls queryCheckItemStatus for the
 * organisation and each of its superiors, then merges the answers according to
 * CheckItemPermStrategy.DEFAULT(). removedByCheckItem deletes every row of an item.
 */
package kd.fi.fcm.business.service.fcm.impl;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.business.strategy.CheckItemPermStrategy;
import kd.fi.fcm.common.domain.fcm.CheckItemStatusDO;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.common.helper.ServiceImpl;

/**
 * CheckItemStatusServiceImpl
 */
public class CheckItemStatusServiceImpl extends ServiceImpl<CheckItemStatusDO> implements ICheckItemStatusService {

    @Override
    public void updateStatusByItemIdAndOrg(Long checkItemId, Long curOrgId, Boolean newStatus, String subBizAppId) {
        Objects.requireNonNull(checkItemId);
        Objects.requireNonNull(curOrgId);
        Objects.requireNonNull(newStatus);

        // A null subBizAppId is matched against an empty string rather than leaving the
        // sub-application term out.
        CheckItemStatusDO existingRecord = super.selectOne(new FilterLambdaBuilder()
                .addFilterEq("checkitemid", checkItemId)
                .addFilterEq("useorg", curOrgId)
                .addFilterEq("subbizappid", subBizAppId != null ? subBizAppId : ""));
        // When no row exists yet for this item, organisation and sub-application, a new one is
        // created with both timestamps set to now.
        if (Objects.isNull(existingRecord)) {
            // 新增
            DynamicObject statusDy = new DynamicObject(EntityMetadataCache.getDataEntityType("fcm_checkitem_status"));
            statusDy.set("checkitemid", checkItemId);
            statusDy.set("useorg", curOrgId);
            statusDy.set("createtime", new Date());
            statusDy.set("modifytime", new Date());
            statusDy.set("iseffective", newStatus);
            statusDy.set("subbizappid", subBizAppId);
            BusinessDataWriter.save(statusDy.getDynamicObjectType(), new Object[] {statusDy});
        } else {
            // Otherwise only the flag and the modify time change on the loaded row's underlying
            // object, which is then saved as an update.
            DynamicObject statusDy = existingRecord.getSourceDynamicObject();
            statusDy.set("iseffective", newStatus);
            statusDy.set("modifytime", new Date());
            // 更新
            SaveServiceHelper.update(existingRecord.getSourceDynamicObject());
        }
    }

    @Override
    public Optional<Boolean> queryCheckItemStatus(Long checkItemId, Long curOrgId, String subBizAppId) {
        Objects.requireNonNull(checkItemId);
        Objects.requireNonNull(curOrgId);

        FilterLambdaBuilder filterLambdaBuilder = new FilterLambdaBuilder()
                .addFilterEq("checkitemid", checkItemId)
                .addFilterEq("useorg", curOrgId);
        // A blank subBizAppId adds no sub-application term, so rows of every sub-application for
        // this organisation are considered.
        if (StringUtils.isNotBlank(subBizAppId)) {
            filterLambdaBuilder.addFilterEq("subbizappid", subBizAppId);
        }

        List<CheckItemStatusDO> existingRecordList = super.listByFilterBuilder(filterLambdaBuilder);
        Optional<Boolean> result = Optional.empty();
        // Any effective row wins at once: rows [false, true] give true, rows [false] give false,
        // and no rows give an empty Optional, meaning this organisation has no setting.
        for (CheckItemStatusDO existingRecord : existingRecordList) {
            if (Objects.nonNull(existingRecord)) {
                if (existingRecord.getIsEffective()) {
                    return Optional.of(true);
                }
                result = Optional.of(false);
            }
        }
        return result;
    }

    @Override
    public Optional<Boolean> decideCheckItemStatusOnOrg(Long checkItemId, Long curOrgId, String subBizAppId) {
        Objects.requireNonNull(checkItemId);
        Objects.requireNonNull(curOrgId);

        // The current organisation is appended after its superiors, so it is the last entry the
        // merge below sees.
        List<Long> allSuperiorOrgs = OrgUnitServiceHelper.getAllSuperiorOrgs("16", curOrgId);
        // 添加自身
        allSuperiorOrgs.add(curOrgId);
        // Organisations without any status row drop out, and the rest keep their list order.
        List<Boolean> sortedOrgStatusList = allSuperiorOrgs.stream()
                .map(x -> queryCheckItemStatus(checkItemId, x, subBizAppId))
                .filter(x -> x.isPresent())
                .map(x -> x.get())
                .collect(Collectors.toList());
        Optional<Boolean> superOrgStatus = Optional.empty();
        if (!sortedOrgStatusList.isEmpty()) {
            // Under DISABLE_SUBORDINATE_SWITCH any enabled entry enables the item. Otherwise the
            // last entry decides, which is the current organisation's own row when it has one.
            // Example: superiors A and B with current organisation C, where A is true, B has no
            // row and C is false, give [true, false]. That is true under this strategy and false
            // otherwise.
            if (CheckItemPermStrategy.DEFAULT() == CheckItemPermStrategy.DISABLE_SUBORDINATE_SWITCH) {
                if (sortedOrgStatusList.stream().anyMatch(x -> x)) {
                    superOrgStatus = Optional.of(Boolean.TRUE);
                } else {
                    superOrgStatus = Optional.of(Boolean.FALSE);
                }
            } else {
                // 获取最后一个非空字段
                superOrgStatus = Optional.of(sortedOrgStatusList.get(sortedOrgStatusList.size() - 1));
            }
        }
        // The result is empty when neither the organisation nor any superior has a row.
        return superOrgStatus;
    }

    @Override
    public void removedByCheckItem(Long checkItemId) {
        // Removes the rows for all organisations and sub-applications of the item, with one
        // removeById call per row.
        super.listByFilterBuilder(new FilterLambdaBuilder().addFilterEq("checkitemid", checkItemId)).stream()
                .forEach(x -> super.removeById(x.getId()));
    }
}
