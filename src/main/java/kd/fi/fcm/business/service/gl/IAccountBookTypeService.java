/*
 * Declares an Optional lookup of an account book type by id, beside the inherited IService
 * operations.
 */
package kd.fi.fcm.business.service.gl;

import java.util.Optional;

import kd.fi.fcm.common.domain.gl.AccountBooksTypeDO;
import kd.fi.fcm.common.helper.IService;

public interface IAccountBookTypeService extends IService<AccountBooksTypeDO> {

    Optional<AccountBooksTypeDO> getAccountBookTypById(Long accountBookTypeId);

}
