/*
 * Checks the gl account-book services, CheckTypeContext and AccSysUtil on the example data, which
 * load refreshes before every test together with the company org's row. Tests add books on the
 * company. A disabled book of a second type "02" checks that only enabled books count, and an
 * enabled book whose type row was never saved checks that such a type is left out of the check
 * types.
 */
package kd.fi.fcm.business.service.gl;

import static kd.fi.fcm.business.TestSupport.row;
import static kd.fi.fcm.example.ClosePeriodExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.entity.EntityMetadataCache;
import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.business.service.billcheckingplugin.CheckTypeContext;
import kd.fi.fcm.business.utils.gl.AccSysUtil;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;
import kd.fi.fcm.common.domain.gl.AccountBookDO;
import kd.fi.fcm.example.ClosePeriodExample;
import kd.fi.fcm.example.ClosePeriodExample.DataSet;

class AccountBookServicesTest {

    /**
     * Field initializers run when JUnit builds the test instance, before load, so this service is
     * fetched before the example data is loaded.
     */
    private final IAccountBookService books = FcmServiceFactory.getService(IAccountBookService.class);
    private DataSet data;
    private DynamicObject company;

    @BeforeEach
    void load() {
        data = ClosePeriodExample.loadData();
        company = row("bos_org", data.companyOrg());
    }

    @Test
    void listsOnlyTheEnabledBooksOfTheOrg() {
        DynamicObject otherType = save("bd_accountbookstype", "number", "02");
        save("gl_accountbook", "org", company, "bookstype", otherType, "enable", false);
        List<AccountBookDO> result = books.listEnabledByOrgId(data.companyOrg());
        assertEquals(1, result.size());
        assertEquals(data.bookType(), result.get(0).getBookTypeId());
        assertTrue(books.listEnabledByOrgId(data.groupOrg()).isEmpty());
    }

    @Test
    void findsTheEnabledBookOfOrgAndTypeAndRefusesANullOrg() {
        assertEquals(data.bookType(), books.getByOrgAndBookType(data.companyOrg(), data.bookType()).getBookTypeId());
        DynamicObject otherType = save("bd_accountbookstype", "number", "02");
        save("gl_accountbook", "org", company, "bookstype", otherType, "enable", false);
        assertNull(books.getByOrgAndBookType(data.companyOrg(), otherType.getLong("id")));
        assertThrows(KDBizException.class, () -> books.getByOrgAndBookType(null, data.bookType()));
    }

    @Test
    void findsABookTypeById() {
        IAccountBookTypeService types = FcmServiceFactory.getService(IAccountBookTypeService.class);
        assertTrue(types.getAccountBookTypById(data.bookType()).isPresent());
        assertFalse(types.getAccountBookTypById(-1L).isPresent());
    }

    @Test
    void checkTypesAreTheTypesOfTheEnabledBooksWhoseTypeExists() {
        DynamicObject unsavedType = new DynamicObject(EntityMetadataCache.getDataEntityType("bd_accountbookstype"));
        unsavedType.set("id", -5L);
        save("gl_accountbook", "org", company, "bookstype", unsavedType, "enable", true);
        List<BaseInfoDO> types = new CheckTypeContext("gl", data.companyOrg()).getCheckingTypeList();
        assertEquals(1, types.size());
        assertEquals(data.bookType(), types.get(0).getId());
    }

    @Test
    void budgetControlOrgsAreReadFromTheOrgStructure() {
        assertTrue(AccSysUtil.isBizUnitInBDControlOrg(data.companyOrg()));
        assertFalse(AccSysUtil.isBizUnitInBDControlOrg(data.groupOrg()));
        assertFalse(AccSysUtil.isBizUnitInBDControlOrg(-1L));
        assertTrue(AccSysUtil.existInBDControlOrg(data.groupOrg(), true));
        assertFalse(AccSysUtil.existInBDControlOrg(data.companyOrg(), true));
        assertTrue(AccSysUtil.existInBDControlOrg(data.companyOrg(), false));
    }
}
