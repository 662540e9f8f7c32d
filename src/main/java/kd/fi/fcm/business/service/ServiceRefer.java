package kd.fi.fcm.business.service;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import kd.fi.fcm.common.helper.IService;

/**
 *@description 服务引用句柄：通过服务接口Class获得句柄实例，继而可以获得对应的服务实例
 */
public class ServiceRefer<T extends IService> {
    /**
     * 服务引用句柄缓存
     */
    private static Map<Class<? extends IService>, ServiceRefer> SERVICE_REFERENCE_CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    private Class<T> serviceInterfaceClazz;

    private ServiceRefer(Class<T> serviceInterface) {
        this.serviceInterfaceClazz = serviceInterface;
    }

    @SuppressWarnings("unchecked")
    public static <T extends IService> ServiceRefer<T> of(Class<T> si) {
        // Get and put each lock the map, but not as one step, so concurrent calls may create two
        // handles for one class. Both resolve to the same service. Weak keys let an entry disappear
        // once its class is unreachable.
        return (ServiceRefer<T>) Optional.ofNullable(SERVICE_REFERENCE_CACHE.get(si)).orElseGet(() -> {
            ServiceRefer<T> instance = new ServiceRefer<T>(si);
            SERVICE_REFERENCE_CACHE.put(si, instance);
            return instance;
        });
    }

    /**
     * Resolves through the factory on every call. The handle holds only the interface class.
     */
    public T get() {
        return FcmServiceFactory.getService(this.serviceInterfaceClazz);
    }
}
