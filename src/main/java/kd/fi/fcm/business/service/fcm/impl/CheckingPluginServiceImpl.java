/*
 * Reads a checking plugin's parameter entries and turns their default values into a typed map
 * keyed by parameter code. initPluginParamValue builds on fetchParamInfos.
 */
package kd.fi.fcm.business.service.fcm.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kd.bos.ext.fi.util.StringUtils;
import kd.fi.fcm.business.service.fcm.ICheckingPluginService;
import kd.fi.fcm.common.domain.DomainObjectCollection;
import kd.fi.fcm.common.domain.fcm.CheckingPluginDO;
import kd.fi.fcm.common.domain.fcm.PluginParamEntryDO;
import kd.fi.fcm.common.helper.ServiceImpl;

/**
 * CheckingPlugin
 */
public class CheckingPluginServiceImpl extends ServiceImpl<CheckingPluginDO> implements ICheckingPluginService {

    @Override
    public List<PluginParamEntryDO> fetchParamInfos(Long pluginId) {

        // A null or zero id counts as no plugin and yields an empty list without a lookup. An
        // unknown id also gives an empty list.
        if (Objects.isNull(pluginId) || 0 == pluginId) {
            return Collections.EMPTY_LIST;
        }

        Optional<CheckingPluginDO> checkingPluginDO = getById(pluginId);
        if (checkingPluginDO.isPresent()) {
            return new DomainObjectCollection(checkingPluginDO.get().getParamInfos(), PluginParamEntryDO.class).toList();
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public Map<String, Object> initPluginParamValue(Long pluginId) {

        Map<String, Object> paramMap = new HashMap<>();
        // Only entries with a non-empty default are put in the map.
        fetchParamInfos(pluginId).stream()
                .filter(x -> StringUtils.isNotEmpty(x.getDefaultValue()))
                .forEach(x -> {
                    String fieldType = x.getParamType();
                    Object defaultValue = x.getDefaultValue();
                    // An int default becomes a Long and a boolean default becomes a Boolean, where
                    // any text other than true, ignoring case, is false. Other types keep the raw
                    // string. Example: code days, type int and default 30 give days mapped to 30L.
                    // A non-numeric int default throws NumberFormatException.
                    if ("int".equals(fieldType)) {
                        defaultValue = Long.parseLong(x.getDefaultValue());   // NOSONAR
                    } else if("boolean".equals(fieldType)) {
                        defaultValue = Boolean.parseBoolean(x.getDefaultValue());
                    }

                    // A later entry with the same code overwrites an earlier one.
                    paramMap.put(x.getCode(), defaultValue);
                });

        return paramMap;
    }
}
