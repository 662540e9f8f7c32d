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

    void checkBeforeNewBtn(String bizAppId, List<String> pks);

    List<CheckItemDO> query(Long orgId, String bizAppId, String status, Boolean permission);

    /**
     * Returns a primitive boolean, so unlike ICheckItemStatusService it cannot report that no
     * status record exists.
     */
    boolean queryIsEffectiveOnOrg(Long checkItemId, Long currOrgId, String subBizAppId);

    Long parseBizAppCurrentPeriod(String bizAppCode, Long orgId, String subBizAppId);

    CheckExecutionResult executeCheckItems(String bizAppCode, String subBizAppId, Long periodId, List<Long> itemIds);

    /**
     * Deprecated. executeCheckItems takes the same arguments without the operate code.
     */
    @Deprecated
    CheckExecutionResult executeCheckItemsByOperate(String bizAppCode, String subBizAppId, Long periodId, List<Long> itemIds, String operate);

    void checkBeforeEdit(Long pkId);

    /**
     * The id comes first so the record being checked can be told apart from other records with the
     * same name or number.
     */
    void checkUniquness(Long id, String name, String bizAppId, String number, String subBizAppId);

    List<BaseInfoDO> getComboItemDataByType(Long orgId, BookRegisterInfo bookRegisterInfo);

    /**
     * 获取子应用名称
     * @param bizAppNumber 应用id
     * @param subBizAppId 子应用id
     * @param orgId 登陆组织
     * @return 子应用名称
     */
    String getSubBizAppName(String bizAppNumber, String subBizAppId, Long orgId);

    /**
     * 根据子应用id获取子应用名称
     * @param subBizAppId 子应用id
     * @return 子应用名称
     */
    String getSubBizAppNameById(Long subBizAppId);

}
