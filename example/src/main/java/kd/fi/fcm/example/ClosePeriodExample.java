/*
 * Seeds the store with a small fixed data set and runs the close-period check-item calls on it,
 * printing each answer. loadData empties the store and starts GlStandInApp. It then saves a group
 * org with one company under it, an app, a book type, a book for the company and two check items
 * on the group. It returns their ids as a DataSet, which main and the tests pass to the services
 * got from FcmServiceFactory. Every row here goes in through save.
 */
package kd.fi.fcm.example;

import java.util.Arrays;

import com.alibaba.fastjson.JSON;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityMetadataCache;
import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.gl.standin.GlStandInApp;

/**
 * 示例：在 kd.bos 替身中装入一小组虚构数据（上下级两个组织、总账应用、两个检查项、一个账簿及其类型），
 * 经 FcmServiceFactory 调用服务并打印结果
 */
public class ClosePeriodExample {

    /** The ids of the example's rows. */
    public record DataSet(long groupOrg, long companyOrg, String appId, long bookType, long presetItem, long item) {
    }

    public static void main(String[] args) {
        DataSet data = loadData();
        IClosePeriodCheckItemService checkItems = FcmServiceFactory.getService(IClosePeriodCheckItemService.class);
        System.out.println("enabled books of the company: "
                + FcmServiceFactory.getService(IAccountBookService.class).listEnabledByOrgId(data.companyOrg()).size());
        checkItems.query(data.companyOrg(), data.appId(), "", null).forEach(x ->
                System.out.println("check item " + x.getNumber() + " in force: " + x.getIsEffective()));
        checkItems.listBaseInfoDO(data.appId(), data.companyOrg()).forEach(x ->
                System.out.println("book type of the company: " + x.getLocaleName()));
        System.out.println("execution: " + JSON.toJSONString(checkItems.executeCheckItems(data.appId(), "", data.companyOrg(),
                Arrays.asList(data.presetItem(), data.item()))));
    }

    /** Empties the store, starts the stand-in general ledger and saves the example's rows. */
    public static DataSet loadData() {
        // Reset comes first so each call starts from an empty store; the tests call loadData
        // before every test, so rows saved by one test are gone for the next.
        BusinessDataWriter.reset();
        GlStandInApp.start();
        DynamicObject group = save("bos_org", "number", "G01", "name", new LocaleString("集团"), "enable", true);
        DynamicObject company = save("bos_org", "number", "C01", "name", new LocaleString("华南公司"), "enable", true);
        // Each of the two views gets its own structure rows, with the company as a leaf under the
        // group in both, so the org tree exists once per view.
        for (long view : new long[] {16L, 10L}) {
            DynamicObject viewRow = save("bos_org_view", "id", view, "treetype", String.valueOf(view));
            save("bos_org_structure", "org", group, "view", viewRow, "isleaf", false, "isctrlunit", true);
            save("bos_org_structure", "org", company, "view", viewRow, "parent", group, "isleaf", true, "isctrlunit", false);
        }
        DynamicObject app = save("bos_devportal_bizapp", "id", "GL_APP", "number", GlStandInApp.APP, "name", new LocaleString("总账"));
        DynamicObject bookType = save("bd_accountbookstype", "number", "01", "name", new LocaleString("主账簿"), "accounttype", "1");
        // The only book, owned by the company; the tests expect its curperiod 202612 as the
        // company's current period, and the group, which has no book, is refused execution.
        save("gl_accountbook", "org", company, "bookstype", bookType, "status", "C", "enable", true, "curperiod", 202612L);
        // Both items belong to the group, yet the tests see them in the company's query; this one
        // is a preset with enablechange false, the next is not preset and changeable.
        DynamicObject presetItem = save("fcm_checkitem", "number", "VoucherConsistent", "bizappid", app, "org", group,
                "subbizappid", " ", "enable", true, "iseffective", true, "issyspreset", true, "enablechange", false);
        DynamicObject item = save("fcm_checkitem", "number", "UnpostedVoucher", "bizappid", app, "org", group,
                "subbizappid", " ", "enable", true, "iseffective", true, "issyspreset", false, "enablechange", true);
        return new DataSet(group.getLong("id"), company.getLong("id"), app.getString("id"), bookType.getLong("id"),
                presetItem.getLong("id"), item.getLong("id"));
    }

    /** Saves a row of the entity from field, value pairs; the row comes back with its id. */
    public static DynamicObject save(String entity, Object... fieldValues) {
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        // Arguments run in field, value pairs: ("number", "G01") sets number to G01; an odd count
        // throws ArrayIndexOutOfBoundsException at the last field.
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        BusinessDataWriter.save(row.getDynamicObjectType(), new Object[] {row});
        return row;
    }
}
