/*
 * Checks the close-period check-item service against the rows ClosePeriodExample saves before each
 * test, reaching the services through FcmServiceFactory. Each test adds rows of its own with save,
 * mostly items built by item. It then asserts the lists, flags, names, periods or error codes the
 * service gives for the company or the group. Item states change through the status service, so
 * the tests show how a status saved on one org reaches queries on another.
 */
package kd.fi.fcm.business.service.fcm;

import static kd.fi.fcm.business.TestSupport.assertCode;
import static kd.fi.fcm.business.TestSupport.row;
import static kd.fi.fcm.example.ClosePeriodExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.exception.KDBizException;
import kd.bos.ext.fi.fcm.CheckExecutionResult;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterInfo;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterService;
import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;
import kd.fi.fcm.example.ClosePeriodExample;
import kd.fi.fcm.example.ClosePeriodExample.DataSet;

class ClosePeriodCheckItemServiceTest {

    private final IClosePeriodCheckItemService items = FcmServiceFactory.getService(IClosePeriodCheckItemService.class);
    private final ICheckItemStatusService status = FcmServiceFactory.getService(ICheckItemStatusService.class);
    private DataSet data;
    /**
     * The two example item ids, preset first, in the order the execution result is expected to
     * echo them.
     */
    private List<Long> both;

    @BeforeEach
    void load() {
        data = ClosePeriodExample.loadData();
        both = Arrays.asList(data.presetItem(), data.item());
    }

    /**
     * Saves an in-force, changeable item on the group under the example app; overrides follow the
     * defaults, so save sets them last and they replace the defaults.
     */
    private DynamicObject item(String number, Object... overrides) {
        return save("fcm_checkitem", ArrayUtils.addAll(new Object[] {"number", number, "bizappid", row("bos_devportal_bizapp", data.appId()),
                "org", row("bos_org", data.groupOrg()), "subbizappid", " ", "enable", true, "iseffective", true, "enablechange", true},
                overrides));
    }

    /**
     * Sorted by number so the asserts don't depend on the service's order.
     */
    private List<String> numbers(String subBizAppCode, Boolean isEffective) {
        return items.query(data.companyOrg(), data.appId(), subBizAppCode, isEffective).stream()
                .map(CheckItemDO::getNumber).sorted().collect(Collectors.toList());
    }

    @Test
    void checkBeforeNewBtnWantsTheAppAndTheListedFields() {
        // An empty filter list passes, and a blank filter string passes even with org required; a
        // filter naming org with no value, or with the blank value " ", counts as missing.
        items.checkBeforeNewBtn("[]", null);
        items.checkBeforeNewBtn(" ", Collections.singletonList("org"));
        assertCode("ClosePeriodBeforeNewBtn_0", () -> items.checkBeforeNewBtn("[{\"FieldName\":[\"org\"]}]", List.of("org")));
        String filter = "[{\"FieldName\":[\"bizappid.id\"],\"Value\":[\"GL_APP\"]},{\"FieldName\":[\"org\"],\"Value\":[\"%s\"]}]";
        items.checkBeforeNewBtn(String.format(filter, "1"), List.of("bizappid.id", "org"));
        assertCode("ClosePeriodBeforeNewBtn_0", () -> items.checkBeforeNewBtn(String.format(filter, " "), List.of("org")));
    }

    @Test
    void queryListsTheVisibleEnabledItemsMarkedForTheOrg() {
        // GL_SUB points at the example app through masterid; its item is expected in the example
        // app's list.
        save("bos_devportal_bizapp", "id", "GL_SUB", "number", "glsub", "masterid", data.appId());
        item("OfSubApp", "bizappid", row("bos_devportal_bizapp", "GL_SUB"));
        item("OfBookType", "subbizappid", "123");
        item("Disabled", "enable", false);
        item("OfOtherOrg", "org", save("bos_org", "number", "X"));
        // With sub code "" the list leaves out OfBookType (sub code "123"), Disabled and
        // OfOtherOrg, whose org is in no structure with the company; items with subbizappid " "
        // show up for both codes.
        assertEquals(List.of("OfSubApp", "UnpostedVoucher", "VoucherConsistent"), numbers("", null));
        assertEquals(List.of("OfBookType", "OfSubApp", "UnpostedVoucher", "VoucherConsistent"), numbers("123", null));

        // Turning UnpostedVoucher off for the company splits the list: false gives it alone, true
        // gives the rest.
        status.updateStatusByItemIdAndOrg(data.item(), data.companyOrg(), false, null);
        assertEquals(List.of("UnpostedVoucher"), numbers("", false));
        assertEquals(List.of("OfSubApp", "VoucherConsistent"), numbers("", true));
        // The item row's own flag stays true.
        assertTrue(row("fcm_checkitem", data.item()).getBoolean("iseffective"));
    }

    @Test
    void aFixedPresetItemKeepsItsFlagUnlessItIsVoucherConsistent() {
        long fixed = item("Fixed", "issyspreset", true, "enablechange", false, "iseffective", false).getLong("id");
        // A status of true on the company doesn't bring the fixed preset into force, while
        // VoucherConsistent follows a status set on the parent group down to the company.
        status.updateStatusByItemIdAndOrg(fixed, data.companyOrg(), true, null);
        assertFalse(items.queryIsEffectiveOnOrg(fixed, data.companyOrg(), null));
        assertTrue(items.queryIsEffectiveOnOrg(data.presetItem(), data.companyOrg(), null));
        status.updateStatusByItemIdAndOrg(data.presetItem(), data.groupOrg(), false, null);
        assertFalse(items.queryIsEffectiveOnOrg(data.presetItem(), data.companyOrg(), null));
    }

    @Test
    void editAndUniquenessChecks() {
        items.checkBeforeEdit(data.item());
        // Editing is refused for the preset item and allowed for the plain one.
        assertCode("ClosePeriodBeforeEdit_0", () -> items.checkBeforeEdit(data.presetItem()));
        String group = String.valueOf(data.groupOrg());
        // A new item (null id) reusing UnpostedVoucher's number in the same org and app is
        // refused; the item's own id, another sub code or another org passes.
        assertCode("ClosePeriodCheckUnique_0", () -> items.checkUniquness(null, group, "UnpostedVoucher", data.appId(), null));
        items.checkUniquness(data.item(), group, "UnpostedVoucher", data.appId(), null);
        items.checkUniquness(0L, group, "UnpostedVoucher", data.appId(), "123");
        items.checkUniquness(0L, String.valueOf(data.companyOrg()), "UnpostedVoucher", data.appId(), null);
    }

    @Test
    void mainBookTypesAreThoseOfTheOrgsClosedEnabledMainBooks() {
        // The company ends with two types on its books, yet one type is expected, so the type with
        // accounttype "2" is left out though its book has status "C".
        DynamicObject secondary = save("bd_accountbookstype", "number", "02", "accounttype", "2");
        save("gl_accountbook", "org", row("bos_org", data.companyOrg()), "bookstype", secondary, "status", "C", "enable", true);
        save("gl_accountbook", "org", row("bos_org", data.companyOrg()), "bookstype", row("bd_accountbookstype", data.bookType()),
                "status", "A", "enable", true);
        assertEquals(1, items.getMainAccountBooksTypeByOrgId(data.companyOrg()).size());
        assertTrue(items.getMainAccountBooksTypeByOrgId(data.groupOrg()).isEmpty());
    }

    @Test
    void bookTypesComeFromTheAppsBookServiceForABusinessUnit() {
        DynamicObject other = save("bd_accountbookstype", "number", "02", "name", new LocaleString("副账簿"));
        // The company gets only its own book's type; the group, with no book, gets both types in
        // saved order.
        assertEquals(List.of(data.bookType()), ids(items.listBaseInfoDO(data.appId(), data.companyOrg())));
        assertEquals(List.of(data.bookType(), other.getLong("id")), ids(items.listBaseInfoDO(data.appId(), data.groupOrg())));
        save("bos_devportal_bizapp", "id", "AR_APP", "number", "ar");
        // An app saved with no further setup, and an id with no app row, both give an empty list.
        assertTrue(items.listBaseInfoDO("AR_APP", data.companyOrg()).isEmpty());
        assertTrue(items.listBaseInfoDO("NONE", data.companyOrg()).isEmpty());

        // The sub-app name is the book type's name for a type id and empty for the blank code " ";
        // by item id it comes from the type the item's subbizappid holds.
        assertEquals("主账簿", items.getSubBizAppName(data.appId(), String.valueOf(data.bookType()), data.companyOrg()));
        assertEquals("", items.getSubBizAppName(data.appId(), " ", data.companyOrg()));
        long typed = item("Typed", "subbizappid", String.valueOf(other.getLong("id"))).getLong("id");
        assertEquals("副账簿", items.getSubBizAppNameById(typed));
    }

    private static List<Object> ids(List<BaseInfoDO> baseInfos) {
        return baseInfos.stream().map(BaseInfoDO::getId).collect(Collectors.toList());
    }

    @Test
    void theCurrentPeriodComesFromTheAppsBookService() {
        // An empty or matching type id gives the company book's curperiod 202612, the type id "-1"
        // gives null, and the app number "ar" throws.
        assertEquals(202612L, items.parseBizAppCurrentPeriod("gl", data.companyOrg(), ""));
        assertEquals(202612L, items.parseBizAppCurrentPeriod("gl", data.companyOrg(), String.valueOf(data.bookType())));
        assertNull(items.parseBizAppCurrentPeriod("gl", data.companyOrg(), "-1"));
        assertThrows(KDBizException.class, () -> items.parseBizAppCurrentPeriod("ar", data.companyOrg(), ""));
    }

    @Test
    void executesTheItemsInTheApp() {
        // The result echoes the org, the item ids in the given order, and 202612 as period.
        CheckExecutionResult result = items.executeCheckItems(data.appId(), "", data.companyOrg(), both);
        assertEquals(data.companyOrg(), result.getOrgId());
        assertEquals(202612L, result.getPeriodId());
        assertEquals(both, result.getCheckItemIds());
    }

    @Test
    void executionRefusesBadArgumentsAndReportsTheAppsFailures() {
        // Code _1 covers a null org, named in the message, and an empty id list; _3 an unknown
        // app; _4 an org with no book; _2 an item id with no row.
        assertTrue(assertCode("ClosePeriodCallbackExecutorOp_1", () -> items.executeCheckItems(data.appId(), "", null, both))
                .getMessage().contains("orgId"));
        assertCode("ClosePeriodCallbackExecutorOp_1", () -> items.executeCheckItems(data.appId(), "", data.companyOrg(), List.of()));
        assertCode("ClosePeriodCallbackExecutorOp_3", () -> items.executeCheckItems("NONE", "", data.companyOrg(), both));
        assertCode("ClosePeriodCallbackExecutorOp_4", () -> items.executeCheckItems(data.appId(), "", data.groupOrg(), both));
        assertTrue(assertCode("ClosePeriodCallbackExecutorOp_2",
                () -> items.executeCheckItems(data.appId(), "", data.companyOrg(), List.of(-1L))).getMessage().contains("-1"));

        // With this registration the call is expected to fail with a message that the matching
        // service implementation was not found.
        save("bos_devportal_bizapp", "id", "AP_APP", "number", "ap", "name", new LocaleString("应付"));
        BookRegisterService.register(new BookRegisterInfo("ap", "gl_accountbook", "bookstype", "fi,gl,AccountBookQueryService,queryBooks"));
        assertTrue(assertThrows(KDBizException.class, () -> items.executeCheckItems("AP_APP", "", data.companyOrg(), both))
                .getMessage().contains("对应的服务实现未找到"));
    }

    @Test
    void theOperationLeavesItsResultInTheCache() {
        // The operation path, keyed by the page id "page-1", returns the same result as the direct
        // call and refuses an unknown app with _3.
        CheckExecutionResult result = items.executeCheckItemsByOperate(data.appId(), "", data.companyOrg(), both, "page-1");
        assertEquals(both, result.getCheckItemIds());
        assertEquals(202612L, result.getPeriodId());
        assertCode("ClosePeriodCallbackExecutorOp_3", () -> items.executeCheckItemsByOperate("NONE", "", data.companyOrg(), both, "page-1"));
    }
}
