/*
 * Lists the book types of an org's enabled account books as BaseInfoDO entries for the GL
 * application.
 */
package kd.fi.fcm.business.service.billcheckingplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.fcm.business.service.gl.IAccountBookTypeService;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;
import kd.fi.fcm.common.domain.gl.AccountBookDO;
import kd.fi.fcm.common.domain.gl.AccountBooksTypeDO;

/**
 *
 *@description 总账应用数据源获取策略
 */
public class GLCheckTypeStrategy implements CheckTypeStrategy {
    private long orgId;
    private IAccountBookService accountBookService;
    private IAccountBookTypeService accountBookTypeService;

    /**
     * Both services are fetched from the factory, so construction needs both of them registered
     * there.
     */
    public GLCheckTypeStrategy(long orgId) {
        accountBookService = FcmServiceFactory.getService(IAccountBookService.class);
        accountBookTypeService = FcmServiceFactory.getService(IAccountBookTypeService.class);
        this.orgId = orgId;
    }

    @Override
    public List<BaseInfoDO> getCheckTypeList() {
        List<BaseInfoDO> result = new ArrayList<>();
        List<AccountBookDO> accountBookList = accountBookService.listEnabledByOrgId(orgId);
        // When there are no enabled books, whether the list is null or empty, an empty mutable
        // list is returned.
        if (accountBookList == null || accountBookList.size() == 0) {
            return result;
        }
        // Produces one entry per book, in book order. Two books of the same type give two entries,
        // and a book whose type is not found is skipped.
        accountBookList.forEach((AccountBookDO accountBook) -> {
            Optional<AccountBooksTypeDO> accountBooksType = accountBookTypeService
                    .getAccountBookTypById(accountBook.getBookTypeId());
            if (!accountBooksType.isPresent()) {
                return;
            }
            // Wraps the type's underlying dynamic object.
            BaseInfoDO baseInfo = new BaseInfoDO(accountBooksType.get().getSourceDynamicObject());
            result.add(baseInfo);
        });
        return result;
    }
}
