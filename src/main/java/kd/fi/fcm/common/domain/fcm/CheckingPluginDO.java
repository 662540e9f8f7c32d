/*
 * Wraps a fcm_checkingplugin row and exposes its parameter entries.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.DomainEntity;

/**
 * 检查插件
 */
@DomainEntity("fcm_checkingplugin")
public class CheckingPluginDO extends BaseDO {

    public CheckingPluginDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    /**
     * 参数分录
     */
    public DynamicObjectCollection getParamInfos() {
        // The cast holds for the paramentry collection the tests save; each of its rows can be
        // wrapped as a PluginParamEntryDO.
        return (DynamicObjectCollection) getSourceDynamicObject().get("paramentry");
    }
}
