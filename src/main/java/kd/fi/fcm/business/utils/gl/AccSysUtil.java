/*
 * Answers budget-org questions about an org by querying bos_org_structure through
 * QueryServiceHelper with combined QFilter conditions; the static methods share no state.
 */
package kd.fi.fcm.business.utils.gl;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AccSysUtil {

    private AccSysUtil(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * 判断业务单元是否属于预算组织(业务单元预算组织)
     */
    public static boolean isBizUnitInBDControlOrg(Long orgId) {
        QFilter treetypeCondition = new QFilter("view.treetype", "=", "10"); //树模型类型为10.行政组织
        QFilter viewCondition_bizunitbuct = new QFilter("view", "=", 10); //主视图为10.预算组织视图
        viewCondition_bizunitbuct.and(new QFilter("org.enable", "=", "1"));
        QFilter orgCondition = new QFilter("org", "=", orgId);//行政组织id

        // The three filters are joined, matching this org's row in view 10 of tree type 10 with
        // the org enabled.
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("bos_org_structure", "id,isleaf", new QFilter[]{treetypeCondition, viewCondition_bizunitbuct, orgCondition});
        // No such row yields false.
        if (Objects.isNull(dynamicObject)) return false;

        // An org that still has child nodes in that view yields false.
        return dynamicObject.getBoolean("isleaf");
    }

     /**
     * 在预算组织中存在
     * 通过组织id，判断业务单元是否存在
     * [ 控制组织 ]是预算组织时，isCheckControlUnit = true
     */
    public static boolean existInBDControlOrg(Long org, boolean isCheckControlUnit) {
        QFilter treetypeCondition = new QFilter("view.treetype", "=", "16");
        QFilter viewCondition = new QFilter("view", "=", 16);
        viewCondition.and(new QFilter("org.enable", "=", "1"));
        QFilter controlUnitCondition = new QFilter("org", "=", org);
        // With false the isctrlunit condition is dropped, so any enabled org in view 16 qualifies.
        if (isCheckControlUnit)
            controlUnitCondition.and(new QFilter("isctrlunit", "=", isCheckControlUnit));

        // Only existence is checked; no fields are loaded.
        return QueryServiceHelper.exists("bos_org_structure", new QFilter[]{treetypeCondition, viewCondition, controlUnitCondition});
    }
}
