// Stand-in for the kd.bos platform (plain, in memory): the one registry of business-application services, keyed
// by app and service name, and the calls into them.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class DispatchServiceHelper {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static void register(String appId, String serviceName, Object service) {
        SERVICES.put(appId + "." + serviceName, service);
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... args) {
        return invokeBOSService(appId, serviceName, methodName, args);
    }

    /**
     * Calls the named method of the registered service; what the method throws reaches the caller as it is.
     */
    public static Object invokeBOSService(String appId, String serviceName, String methodName, Object... args) {
        Object service = SERVICES.get(appId + "." + serviceName);
        Method method = service == null ? null : Arrays.stream(service.getClass().getMethods())
                .filter(x -> x.getName().equals(methodName) && x.getParameterCount() == args.length)
                .findFirst().orElse(null);
        if (method == null) {
            throw new KDException(new ErrorCode("bos.serviceNotFound", appId + "." + serviceName + "." + methodName + " 对应的服务实现未找到"));
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new KDException(e.getCause(), BosErrorCode.systemError);
        } catch (IllegalAccessException e) {
            throw new KDException(e, BosErrorCode.systemError);
        }
    }
}
