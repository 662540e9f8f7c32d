package kd.fi.fcm.business.service.fcm;

import java.util.List;

import kd.bos.ext.fi.fcm.CheckExecutionResult;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterInfo;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;
import kd.fi.fcm.common.domain.gl.AccountBooksTypeDO;
import kd.fi.fcm.common.helper.IService;

/**
 * ClosePeriodCheckItem
 */
public interface IClosePeriodCheckItemService extends IService<CheckItemDO> {

    List<BaseInfoDO> listBaseInfoDO(String bizAppId, Long orgId);

    List<AccountBooksTypeDO> getMainAccountBooksTypeByOrgId(Long orgId);

    void checkBeforeNewBtn(String filterStr, List<String> checkFields);

    List<CheckItemDO> query(Long orgId, String bizAppId, String subBizAppCode, Boolean isEffective);

    /**
     * Returns a primitive boolean, so unlike ICheckItemStatusService it cannot report that no
     * status record exists.
     */
    boolean queryIsEffectiveOnOrg(Long checkItemId, Long currOrgId, String subBizAppId);

    Long parseBizAppCurrentPeriod(String bizAppCode, Long orgId, String subBizAppId);

    CheckExecutionResult executeCheckItems(String bizAppId, String subBizAppCode, Long orgId, List<Long> checkItemIds);

    /**
     * Deprecated. executeCheckItems takes the same arguments without the page id.
     */
    @Deprecated
    CheckExecutionResult executeCheckItemsByOperate(String bizAppId, String subBizAppCode, Long orgId, List<Long> checkItemIds, String pageId);

    void checkBeforeEdit(Long pkId);

    /**
     * The id comes first so the record being checked can be told apart from other records with the
     * same number.
     */
    void checkUniquness(Long id, String orgId, String number, String bizAppId, String subBizAppId);

    List<BaseInfoDO> getComboItemDataByType(Long orgId, BookRegisterInfo bookRegisterInfo);

    /**
     * 获取子应用名称
     * @param bizAppId 应用id
     * @param subBizAppId 子应用id
     * @param orgId 登陆组织
     * @return 子应用名称
     */
    String getSubBizAppName(String bizAppId, String subBizAppId, Long orgId);

    /**
     * 根据检查项id获取其子应用名称
     * @param checkItemId 检查项id
     * @return 子应用名称
     */
    String getSubBizAppNameById(Long checkItemId);

}
