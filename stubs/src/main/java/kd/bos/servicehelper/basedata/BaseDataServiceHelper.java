// Stand-in for the kd.bos platform (plain, in memory): base data is shared down the org tree of view "16".
package kd.bos.servicehelper.basedata;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

public class BaseDataServiceHelper {
    /** Rows whose "org" is the org itself or one of its superiors. */
    public static QFilter getBaseDataFilter(String entity, Long orgId) {
        List<Long> orgs = OrgUnitServiceHelper.getAllSuperiorOrgs("16", orgId);
        orgs.add(orgId);
        return new QFilter("org", "in", orgs);
    }
}
