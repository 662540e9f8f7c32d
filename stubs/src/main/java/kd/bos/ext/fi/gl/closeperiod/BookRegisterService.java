// Stand-in for the kd.bos platform (plain, in memory): the book registrations that business applications made.
package kd.bos.ext.fi.gl.closeperiod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BookRegisterService {
    private static final Map<String, BookRegisterInfo> REGISTERED = new ConcurrentHashMap<>();

    public static void register(BookRegisterInfo info) {
        REGISTERED.put(info.getBizApp(), info);
    }

    public static BookRegisterInfo queryByBizApp(String bizApp) {
        return REGISTERED.get(bizApp);
    }
}
