/*
 * Declares lookups of account books, on top of the generic IService operations, by accounting org
 * and book type.
 */
package kd.fi.fcm.business.service.gl;

import java.util.List;

import kd.fi.fcm.common.domain.gl.AccountBookDO;
import kd.fi.fcm.common.helper.IService;

public interface IAccountBookService extends IService<AccountBookDO> {

    /**
     * 获取启用的核算账簿
     */
    List<AccountBookDO> listEnabledByOrgId(Long accountingOrgId);

    AccountBookDO getByOrgAndBookType(Long orgId, Long bookTypeId);

}
