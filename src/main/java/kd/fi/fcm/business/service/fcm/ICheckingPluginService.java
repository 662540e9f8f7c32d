/*
 * Contract for checking plugins: reading a plugin's parameter entries and building a map of their
 * default values.
 */
package kd.fi.fcm.business.service.fcm;

import java.util.List;
import java.util.Map;

import kd.fi.fcm.common.domain.fcm.CheckingPluginDO;
import kd.fi.fcm.common.domain.fcm.PluginParamEntryDO;
import kd.fi.fcm.common.helper.IService;

/**
 * CheckingPlugin
 */
public interface ICheckingPluginService extends IService<CheckingPluginDO> {

    public List<PluginParamEntryDO> fetchParamInfos(Long pluginId);

    /**
     * The map is keyed by parameter code.
     */
    Map<String, Object> initPluginParamValue(Long pluginId);

}
