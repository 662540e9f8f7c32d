/*
 * Resolves an account book type by delegating to the inherited getById, which already returns an
 * Optional, so no extra wrapping is needed.
 */
package kd.fi.fcm.business.service.gl.impl;

import java.util.Optional;

import kd.fi.fcm.business.service.gl.IAccountBookTypeService;
import kd.fi.fcm.common.domain.gl.AccountBooksTypeDO;
import kd.fi.fcm.common.helper.ServiceImpl;

public class AccountBookTypeServiceImpl extends ServiceImpl<AccountBooksTypeDO> implements IAccountBookTypeService {
    @Override
    public Optional<AccountBooksTypeDO> getAccountBookTypById(Long id) {
        return this.getById(id);
    }
}
