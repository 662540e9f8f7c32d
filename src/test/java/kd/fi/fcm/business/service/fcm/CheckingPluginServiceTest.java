/*
 * Checks the plugin service on plugin rows built inline: entry makes one parameter row and plugin
 * saves the rows under a new fcm_checkingplugin row, returning its id. The tests read the entries
 * back, the default values typed by parameter type, and the DTO built from an entry.
 */
package kd.fi.fcm.business.service.fcm;

import static kd.fi.fcm.example.ClosePeriodExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.lang.Lang;
import kd.fi.fcm.business.dto.PluginParamEntryDTO;
import kd.fi.fcm.business.service.FcmServiceFactory;
import kd.fi.fcm.common.domain.fcm.PluginParamEntryDO;
import kd.fi.fcm.example.ClosePeriodExample;

class CheckingPluginServiceTest {

    private final ICheckingPluginService plugins = FcmServiceFactory.getService(ICheckingPluginService.class);

    /**
     * Reloads the example data so each test starts from the same store.
     */
    @BeforeEach
    void load() {
        ClosePeriodExample.loadData();
    }

    private static DynamicObject entry(String code, String paramType, String defaultValue, LocaleString range) {
        DynamicObject entry = new DynamicObject(EntityMetadataCache.getDataEntityType("fcm_checkingplugin_entry"));
        // The id is the code plus "-id", so "currency" gets "currency-id", which the DTO test
        // reads back.
        entry.set("id", code + "-id");
        entry.set("code", code);
        entry.set("paramtype", paramType);
        entry.set("defaultvalue", defaultValue);
        entry.set("effectiverange", range);
        return entry;
    }

    private static long plugin(DynamicObject... entries) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(Arrays.asList(entries));
        return save("fcm_checkingplugin", "paramentry", rows).getLong("id");
    }

    @Test
    void defaultValuesAreTypedByParamTypeAndEmptyOnesLeftOut() {
        long id = plugin(entry("days", "int", "5", null), entry("strict", "boolean", "TRUE", null),
                entry("memo", "text", "abc", null), entry("none", "text", "", null));
        assertEquals(4, plugins.fetchParamInfos(id).size());
        // The int "5" becomes the Long 5, the boolean "TRUE" becomes true, text stays as it is,
        // and the entry with an empty default is left out of the map.
        assertEquals(Map.of("days", 5L, "strict", true, "memo", "abc"), plugins.initPluginParamValue(id));
        // A null, zero or negative id finds no entries rather than failing.
        for (Long unknown : Arrays.asList(null, 0L, -1L)) {
            assertTrue(plugins.fetchParamInfos(unknown).isEmpty());
        }
    }

    @Test
    void theDtoReadsTheValueRangeFromJson() {
        List<PluginParamEntryDO> entries = plugins.fetchParamInfos(plugin(
                entry("currency", "basedata", null, new LocaleString("{\"key\":\"bd_currency\"}")),
                entry("broken", "basedata", null, new LocaleString("not json")),
                entry("english", "basedata", null, new LocaleString(Lang.en_US, "{}"))));
        PluginParamEntryDTO dto = PluginParamEntryDTO.buildFrom(entries.get(0));
        assertEquals("currency-id", dto.getId());
        assertEquals("", dto.getName());
        // The basic data entity number is the "key" of the range JSON; text that isn't JSON gives
        // an empty range, and a range set only in English makes buildFrom throw.
        assertEquals("bd_currency", dto.getBasicDataEntityNumber());
        assertEquals(Collections.emptyMap(), PluginParamEntryDTO.buildFrom(entries.get(1)).getValueRange());
        assertThrows(KDBizException.class, () -> PluginParamEntryDTO.buildFrom(entries.get(2)));
    }
}
