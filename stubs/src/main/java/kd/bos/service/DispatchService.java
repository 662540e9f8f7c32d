// Stand-in for the kd.bos platform (plain, in memory): calls a service of one business application.
package kd.bos.service;

public interface DispatchService {
    Object invoke(String factoryQualifiedPrefix, String appServiceName, String methodName, Object... args);
}
