/*
 * Implements the account book lookups by building FilterLambdaBuilder conditions and passing them
 * to the inherited ServiceImpl queries; both methods add enable = 1, so disabled books are never
 * returned.
 */
package kd.fi.fcm.business.service.gl.impl;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.fcm.common.domain.gl.AccountBookDO;
import kd.fi.fcm.common.helper.Checker;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.common.helper.ServiceImpl;

public class AccountBookServiceImpl extends ServiceImpl<AccountBookDO> implements IAccountBookService {

    @Override
    public List<AccountBookDO> listEnabledByOrgId(Long accountingOrgId) {
        FilterLambdaBuilder fb = new FilterLambdaBuilder();
        // Unlike getByOrgAndBookType, accountingOrgId goes into the filter without a null check.
        fb.addFilter("enable", "=", 1).addFilter("org", "=", accountingOrgId);
        return this.listByFilterBuilder(fb);
    }

    @Override
    public AccountBookDO getByOrgAndBookType(Long orgId, Long bookTypeId) {
        // A null orgId fails here with a localized message before any query runs; bookTypeId gets
        // no such check.
        Checker.checkArgument(Objects.nonNull(orgId),
                ResManager.loadKDString("核算组织ID必须", "AccountBookServiceImpl_0", "fi-fcm-business", new Object[0]));
        return selectOne(new FilterLambdaBuilder()
                .addFilterEq("org", orgId)
                .addFilterEq("bookstype.id", bookTypeId)
                .addFilterEq("enable", 1)
        );
    }
}
