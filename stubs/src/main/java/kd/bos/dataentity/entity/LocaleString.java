// Stand-in for the kd.bos platform (plain, in memory): a text per language.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.lang.Lang;

public class LocaleString {
    private final Map<Lang, String> values = new HashMap<>();

    /** The text for the current language. */
    public LocaleString(String value) {
        this(Lang.get(), value);
    }

    public LocaleString(Lang lang, String value) {
        values.put(lang, value);
    }

    public String getLocaleValue() {
        return values.get(Lang.get());
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
