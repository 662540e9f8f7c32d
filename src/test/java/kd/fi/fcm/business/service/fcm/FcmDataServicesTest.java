/*
 * Runs fcm services from FcmServiceFactory on the in-memory rows that ClosePeriodExample.loadData
 * provides and save adds, then reads the outcome back through returned values, Optionals, error
 * codes and row counts. Every test relies on load having refreshed data, whose ids name the
 * example's orgs, check items and business application.
 */
package kd.fi.fcm.business.service.fcm;

import static kd.fi.fcm.business.TestSupport.assertCode;
import static kd.fi.fcm.business.TestSupport.count;
import static kd.fi.fcm.business.TestSupport.row;
import static kd.fi.fcm.example.ClosePeriodExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.business.service.bos.IDevportalBizAppService;
import kd.fi.fcm.business.service.checkingbillplugin.ICheckingBillService;
import kd.fi.fcm.common.domain.fcm.AppAcountSettingDO;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.example.ClosePeriodExample;
import kd.fi.fcm.example.ClosePeriodExample.DataSet;

class FcmDataServicesTest {

    private DataSet data;

    @BeforeEach
    void load() {
        data = ClosePeriodExample.loadData();
    }

    @Test
    void keepsOneAccountSettingPerApp() {
        IAppAcountSettingService settings = FcmServiceFactory.getService(IAppAcountSettingService.class);
        // The text id "2001" is matched later both as the map key "2001" and as the number 2001L.
        DynamicObject app = save("bos_devportal_bizapp", "id", "2001", "number", "ar");
        DynamicObject saved = save("fcm_appaccountsetting", "bizappid", app, "accountentity", "ar_book");
        save("fcm_appaccountsetting", "bizappid", row("bos_devportal_bizapp", data.appId()), "accountentity", " ");
        settings.checkUniquness(new AppAcountSettingDO(saved));
        DynamicObject second = new DynamicObject(saved.getDynamicObjectType());
        second.set("bizappid", app);
        // The stored setting passes its own uniqueness check. The new unsaved row second, for the
        // same app, is expected to fail with AppAccountSettingCheckUnique_0.
        assertCode("AppAccountSettingCheckUnique_0", () -> settings.checkUniquness(new AppAcountSettingDO(second)));

        Map<String, List<AppAcountSettingDO>> byApp = settings.groupAccountSettingByAppCode();
        assertEquals(1, byApp.size());
        assertEquals("ar_book", byApp.get("2001").get(0).getAccountEntity());
        assertEquals(saved.getLong("id"), settings.queryByAppId(2001L).getId());
    }

    @Test
    void keepsOneStatusRowPerItemOrgAndSubApp() {
        ICheckItemStatusService status = FcmServiceFactory.getService(ICheckItemStatusService.class);
        assertEquals(Optional.empty(), status.queryCheckItemStatus(data.item(), data.companyOrg(), null));
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), true, null);
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), false, null);
        assertEquals(1, count("fcm_checkitem_status"));
        assertEquals(Optional.of(false), status.queryCheckItemStatus(data.item(), data.companyOrg(), null));
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), true, "7");
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), true, "7");
        assertEquals(2, count("fcm_checkitem_status"));
        // A query with a null sub-app now gives true even though the null row holds false, while
        // "8", which has no row, gives empty.
        assertEquals(Optional.of(true), status.queryCheckItemStatus(data.item(), data.companyOrg(), null));
        assertEquals(Optional.empty(), status.queryCheckItemStatus(data.item(), data.companyOrg(), "8"));

        // Both rows of the item go whatever their sub-app, so the count drops from 2 to 0.
        status.removedByCheckItem(data.item());
        assertEquals(0, count("fcm_checkitem_status"));
    }

    @Test
    void anEffectiveRowOnTheOrgOrASuperiorDecides() {
        ICheckItemStatusService status = FcmServiceFactory.getService(ICheckItemStatusService.class);
        assertEquals(Optional.empty(), status.decideCheckItemStatusOnOrg(data.item(), data.companyOrg(), null));
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), false, null);
        assertEquals(Optional.of(false), status.decideCheckItemStatusOnOrg(data.item(), data.companyOrg(), null));
        status.updateStatusByItemIdAndOrg(data.item(), data.groupOrg(), true, null);
        assertEquals(Optional.of(true), status.decideCheckItemStatusOnOrg(data.item(), data.companyOrg(), null));
        assertEquals(Optional.empty(), status.decideCheckItemStatusOnOrg(data.presetItem(), data.companyOrg(), null));
    }

    @Test
    void clearsTheLogsOlderThanTheMonthsInPasses() {
        Date old = DateUtils.addMonths(new Date(), -4);
        for (int i = 0; i < 1001; i++) {
            save("fcm_checklog", "createtime", old);
        }
        DynamicObject recent = save("fcm_checklog", "createtime", DateUtils.addMonths(new Date(), -2));
        assertEquals(1001, FcmServiceFactory.getService(ICheckLogService.class).clearOutDateLogs(3));
        assertEquals(1, count("fcm_checklog"));
        assertNotNull(row("fcm_checklog", recent.getLong("id")));
    }

    @Test
    void findsBillsByIdNumberAndIdList() {
        ICheckingBillService bills = FcmServiceFactory.getService(ICheckingBillService.class);
        DynamicObject first = save("fcm_checkingbill", "billnumber", "B-1");
        DynamicObject second = save("fcm_checkingbill", "billnumber", "B-2");
        save("fcm_checkingbill", "billnumber", "B-3");
        assertEquals(first.getLong("id"), bills.getCheckBillObj(first.getLong("id")).getSourceDynamicObject().getLong("id"));
        assertEquals(second.getLong("id"), bills.getCheckBillObjByNumber("B-2").getSourceDynamicObject().getLong("id"));
        assertNull(bills.getCheckBillObjByNumber("B-9"));
        // The ids are passed as text, the getString form of each stored id; B-3 is not in the
        // list, so two bills come back.
        assertEquals(2, bills.getCheckBillObjList(Arrays.asList(first.getString("id"), second.getString("id"))).size());
    }

    @Test
    void findsABusinessApplicationByItsTextId() {
        IDevportalBizAppService apps = FcmServiceFactory.getService(IDevportalBizAppService.class);
        assertEquals("gl", apps.selectOne(new FilterLambdaBuilder("id", "=", data.appId())).getNumber());
        assertEquals("总账", apps.getById(data.appId()).get().getName().getLocaleValue());
        assertFalse(apps.getById("missing").isPresent());
    }
}
