// Stand-in for the kd.bos platform (plain, in memory): orgs read from the stored rows of "bos_org" and
// "bos_org_structure" (org, view, parent, isleaf, isctrlunit).
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgUnitServiceHelper {

    /**
     * The superiors of the org in the view, root first and nearest last, in a list the caller may add to.
     */
    public static List<Long> getAllSuperiorOrgs(String viewNumber, Long orgId) {
        List<Long> superiors = new ArrayList<>();
        DynamicObject node = structure(viewNumber, orgId);
        while (node != null && node.get("parent") != null) {
            long parent = node.getLong("parent");
            superiors.add(0, parent);
            node = structure(viewNumber, parent);
        }
        return superiors;
    }

    public static Map<String, Object> getCompanyByOrg(Long orgId, boolean includeSelf, boolean checkPermission) {
        Map<String, Object> company = new HashMap<>();
        DynamicObject org = QueryServiceHelper.queryOne("bos_org", "id,number,name", new QFilter[] {new QFilter("id", "=", orgId)});
        if (org != null) {
            company.put("id", org.get("id"));
            company.put("number", org.getString("number"));
            company.put("name", org.getString("name"));
        }
        return company;
    }

    private static DynamicObject structure(String viewNumber, Long orgId) {
        return QueryServiceHelper.queryOne("bos_org_structure", "org,parent",
                new QFilter[] {new QFilter("view", "=", viewNumber), new QFilter("org", "=", orgId)});
    }
}
