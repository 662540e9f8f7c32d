package kd.fi.fcm.business.service.fcm;

import java.util.Optional;

import kd.fi.fcm.common.domain.fcm.CheckItemStatusDO;
import kd.fi.fcm.common.helper.IService;

/**
 * 检查项对组织启停用
 */
public interface ICheckItemStatusService extends IService<CheckItemStatusDO> {

    /**
     * 根据检查项 ID 及组织 ID 更新数据
     *
     * @param checkItemId 检查项 ID
     * @param curOrgId    组织 ID
     */
    void updateStatusByItemIdAndOrg(Long checkItemId, Long curOrgId, Boolean isEffective, String subBizAppId);

    /**
     * 根据检查项 ID 及组织 ID 查询数据
     *
     * @param checkItemId 检查项 ID
     * @param curOrgId    组织 ID
     * @return 检查项状态(无该记录, 返回空)
     */
    Optional<Boolean> queryCheckItemStatus(Long checkItemId, Long curOrgId, String subBizAppId);

    /**
     * 判定检查项在某一组织上的启停用状态
     *
     * @param checkItemId 检查项 ID
     * @param curOrgId    组织 ID
     * @return 判定结果
     */
    Optional<Boolean> decideCheckItemStatusOnOrg(Long checkItemId, Long curOrgId, String subBizAppId);

    /**
     * 删除检查项启停用状态配置
     *
     * @param checkItemId 检查项 ID
     */
    void removedByCheckItem(Long checkItemId);
}
