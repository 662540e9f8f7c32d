/*
 * Maps each service interface class to one implementation instance, built once when the class is
 * loaded. getService looks up the interface, hands Checker a presence check whose localized
 * message names the class, and casts the stored instance to the requested type. Every caller
 * therefore shares the same instance for each interface. Only the nine interfaces registered in
 * the static block can be served, so a new service needs its put line added there.
 */
package kd.fi.fcm.business.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.fi.fcm.business.service.bos.IDevportalBizAppService;
import kd.fi.fcm.business.service.bos.impl.DevportalBizAppServiceImpl;
import kd.fi.fcm.business.service.checkingbillplugin.ICheckingBillService;
import kd.fi.fcm.business.service.checkingbillplugin.Impl.CheckingBillServiceImpl;
import kd.fi.fcm.business.service.fcm.IAppAcountSettingService;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.business.service.fcm.ICheckLogService;
import kd.fi.fcm.business.service.fcm.ICheckingPluginService;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.business.service.fcm.impl.AppAcountSettingServiceImpl;
import kd.fi.fcm.business.service.fcm.impl.CheckItemStatusServiceImpl;
import kd.fi.fcm.business.service.fcm.impl.CheckLogServiceImpl;
import kd.fi.fcm.business.service.fcm.impl.CheckingPluginServiceImpl;
import kd.fi.fcm.business.service.fcm.impl.ClosePeriodCheckItemServiceImpl;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.fcm.business.service.gl.IAccountBookTypeService;
import kd.fi.fcm.business.service.gl.impl.AccountBookServiceImpl;
import kd.fi.fcm.business.service.gl.impl.AccountBookTypeServiceImpl;
import kd.fi.fcm.common.helper.Checker;
import kd.fi.fcm.common.helper.IService;
import kd.fi.fcm.common.helper.ServiceImpl;

/**
 *@description 服务工厂：通过服务接口Class获得服务实例
 */
public class FcmServiceFactory {
    /**
     * 服务接口实现类映射表
     */
    private static Map<Class<? extends IService>, ServiceImpl<?>> serviceMap = new HashMap<>();

    static {
        // The map is filled only here, during class initialization. Afterwards the HashMap is only
        // read, and class initialization makes these puts visible to every thread.
        serviceMap.put(IAccountBookService.class, new AccountBookServiceImpl());
        serviceMap.put(IAccountBookTypeService.class, new AccountBookTypeServiceImpl());
        serviceMap.put(IAppAcountSettingService.class, new AppAcountSettingServiceImpl());
        serviceMap.put(IClosePeriodCheckItemService.class, new ClosePeriodCheckItemServiceImpl());
        serviceMap.put(ICheckingBillService.class, new CheckingBillServiceImpl());
        serviceMap.put(IDevportalBizAppService.class, new DevportalBizAppServiceImpl());
        serviceMap.put(ICheckingPluginService.class, new CheckingPluginServiceImpl());
        serviceMap.put(ICheckLogService.class, new CheckLogServiceImpl());
        serviceMap.put(ICheckItemStatusService.class, new CheckItemStatusServiceImpl());
    }

    /**
     * The private constructor limits the class to static use.
     */
    private FcmServiceFactory() {
    }

    /**
     * The cast relies on each put in the static block pairing an interface with an instance that
     * implements it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IService> T getService(Class<T> serviceApiClazz) {
        Checker.checkArgument(serviceMap.containsKey(serviceApiClazz),
                String.format(ResManager.loadKDString("当前服务工厂未包含服务 %s 的实例", "FcmServiceFactory_0",
                        "fi-fcm-business"), serviceApiClazz.getName()));
        return (T) serviceMap.get(serviceApiClazz);
    }

    /**
     * Performs one lookup, which forces class initialization and the registrations above.
     */
    public static void main(String[] args) {
        getService(IDevportalBizAppService.class);
    }
}
