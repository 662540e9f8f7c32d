// Stand-in for the kd.bos platform (plain, in memory): an app's services are found under its number.
package kd.bos.service.lookup;

import kd.bos.service.DispatchService;
import kd.bos.servicehelper.DispatchServiceHelper;

public class ServiceLookup {
    public static String getServiceAppId(String appNumber) {
        return appNumber;
    }

    public static <T> T lookup(Class<T> clazz, String appId) {
        DispatchService dispatchService = (factory, service, method, args) ->
                DispatchServiceHelper.invokeBOSService(appId, service, method, args);
        return clazz.cast(dispatchService);
    }
}
