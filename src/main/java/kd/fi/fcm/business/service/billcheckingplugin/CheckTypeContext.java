/*
 * Picks a check-type strategy for an application number and org at construction, then delegates
 * getCheckingTypeList to it.
 */
package kd.fi.fcm.business.service.billcheckingplugin;

import java.util.List;

import kd.fi.fcm.business.constant.BillCheckingPluginConstants;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;

/**
 * 检查类型上下文：按应用选取检查类型策略
 */
public class CheckTypeContext {

    private CheckTypeStrategy checkTypeStrategy;
    private CheckTypeStrategyFactory factory = new CheckTypeStrategyFactory();

    public CheckTypeContext(String appNumber, long orgId) {
        // The strategy is fixed at construction, and each list call queries again through it.
        this.checkTypeStrategy = factory.createCheckTypeStrategy(appNumber, orgId);
    }

    public List<BaseInfoDO> getCheckingTypeList() {
        return checkTypeStrategy.getCheckTypeList();
    }

    private static class CheckTypeStrategyFactory {
        private CheckTypeStrategy createCheckTypeStrategy(String appNumber, long orgId) {
            // Any appNumber, whether it is gl or not, yields a GLCheckTypeStrategy for the given
            // org.
            if (BillCheckingPluginConstants.APPLICATION_NUMBER_GL.equals(appNumber)) {
                return new GLCheckTypeStrategy(orgId);
            }
            return new GLCheckTypeStrategy(orgId);
        }
    }
}
