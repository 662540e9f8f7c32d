/*
 * Wraps one row of a plugin's paramentry collection, reading each field on call; having no
 * DomainEntity, it is built from rows the plugin already holds, not loaded by id.
 */
package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.fi.fcm.common.domain.BaseDO;

/**
 * 检查插件的参数分录行
 */
public class PluginParamEntryDO extends BaseDO {

    public PluginParamEntryDO(DynamicObject sourceDynamicObject) {
        super(sourceDynamicObject);
    }

    public String getId() {
        // Read as text; the tests give entries ids such as "days-id".
        return getSourceDynamicObject().getString("id");
    }

    public String getCode() {
        return getSourceDynamicObject().getString("code");
    }

    public LocaleString getName() {
        return (LocaleString) getSourceDynamicObject().get("name");
    }

    public LocaleString getDesc() {
        return (LocaleString) getSourceDynamicObject().get("desc");
    }

    /**
     * 有效值范围：各语言下为一个 JSON 对象
     */
    public LocaleString getEffectiveRange() {
        return (LocaleString) getSourceDynamicObject().get("effectiverange");
    }

    public boolean getIsRequired() {
        return getSourceDynamicObject().getBoolean("isrequired");
    }

    public String getParamType() {
        return getSourceDynamicObject().getString("paramtype");
    }

    /**
     * The default stays text here; the plugin test expects an int default of "5" to come out typed
     * as the Long 5.
     */
    public String getDefaultValue() {
        return getSourceDynamicObject().getString("defaultvalue");
    }
}
