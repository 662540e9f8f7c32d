// Stand-in for the kd.bos platform (plain, in memory).
package kd.bos.ext.fi.util;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
