/*
 * Carries one plugin parameter's registration data. buildFrom copies an entry DO into this bean
 * and resolves the localized name, description and valid-value range to the current locale. The
 * range arrives as localized JSON text and is parsed into a map. A missing range or JSON that
 * fails to parse leaves an empty map, while a range with no value in the current locale throws.
 * buildFrom does not fill setterValue, which is set separately through its setter, and
 * getBasicDataEntityNumber reads the range's key entry.
 */
package kd.fi.fcm.business.dto;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.JSONUtils;
import kd.fi.fcm.common.domain.fcm.PluginParamEntryDO;
import kd.fi.fcm.common.enums.FcmSystemType;

/**
 * 插件注册参数对象
 */
public class PluginParamEntryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Log LOG = LogFactory.getLog(PluginParamEntryDTO.class);

    /**
     * 参数标识
     */
    private String id;

    /**
     * 参数编码
     */
    private String code;

    /**
     * 参数名称
     */
    private String name;

    /**
     * Whether the parameter must be supplied, copied from the DO's isRequired flag.
     */
    private boolean isRequire;

    /**
     * 插件实例 setter 方法的入参值
     */
    private Object setterValue;

    /**
     * 参数的默认值
     */
    private String defaultValue;

    /**
     * 参数描述
     */
    private String desc;

    /**
     * 参数数据类型
     */
    private String dataType;

    /**
     * 当前参数的值范围
     */
    private Map<String, Object> valueRange;

    public static PluginParamEntryDTO buildFrom(PluginParamEntryDO entryDO) {
        PluginParamEntryDTO dto = new PluginParamEntryDTO();
        dto.setId(entryDO.getId());
        dto.setCode(entryDO.getCode());
        // A null localized name or description becomes an empty string rather than null.
        dto.setName(Objects.nonNull(entryDO.getName()) ? entryDO.getName().getLocaleValue() : "");
        dto.setIsRequire(entryDO.getIsRequired());
        dto.setDesc(Objects.nonNull(entryDO.getDesc()) ? entryDO.getDesc().getLocaleValue() : "");
        dto.setDataType(entryDO.getParamType());
        dto.setDefaultValue(entryDO.getDefaultValue());
        if (Objects.nonNull(entryDO.getEffectiveRange())) {
            try {
                // The range object exists but holds nothing for the current locale. The empty map
                // is set first, then a KDBizException with a localized message leaves the method,
                // so no DTO is returned.
                if (Objects.isNull(entryDO.getEffectiveRange().getLocaleValue())) {
                    dto.setValueRange(Collections.EMPTY_MAP);
                    throw new KDBizException(
                            ResManager.loadKDString("插件中有参数的“有效值范围”在当前语言环境中没有配置。",
                                    "PluginParamEntryDTO_1", FcmSystemType.BUSINESS.getName()));
                } else {
                    // Parses the locale's JSON text into a HashMap; for example {"key":"x"} gives
                    // a map whose key entry is x. An IOException from parsing goes to the catch
                    // below.
                    Map<String, Object> valueRange = (Map<String, Object>) JSONUtils
                            .cast(entryDO.getEffectiveRange().getLocaleValue(), HashMap.class);
                    dto.setValueRange(valueRange);
                }
            } catch (IOException e) {
                // Logs the parameter's name through the resource format and falls back to an empty
                // range instead of failing.
                LOG.error(ResManager.loadResFormat(
                        ResManager.loadKDString("插件参数 %1 的“有效值范围”配置错误。", "PluginParamEntryDTO_0",
                                "fi-fcm-business"),
                        "Common_1", FcmSystemType.BUSINESS.getName(), dto.getName()));
                dto.setValueRange(Collections.EMPTY_MAP);
            }
        } else {
            // Collections.EMPTY_MAP is immutable: callers can read it, but writing into
            // getValueRange() throws UnsupportedOperationException.
            dto.setValueRange(Collections.EMPTY_MAP);
        }
        return dto;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(boolean require) {
        isRequire = require;
    }

    public Object getSetterValue() {
        return setterValue;
    }

    public void setSetterValue(Object setterValue) {
        this.setterValue = setterValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Map<String, Object> getValueRange() {
        return valueRange;
    }

    /**
     * Returns the range's key entry as text, or "" when it is absent. It relies on valueRange
     * being non-null, which buildFrom ensures whenever it returns.
     */
    public String getBasicDataEntityNumber() {
        return valueRange.getOrDefault("key", "").toString();
    }

    public void setValueRange(Map<String, Object> valueRange) {
        this.valueRange = valueRange;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
