/*
 * Checks that FcmServiceFactory and ServiceRefer hand out one shared instance per registered
 * interface and refuse an interface that nothing registers.
 */
package kd.fi.fcm.business.service;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.fcm.common.domain.fcm.CheckLogDO;
import kd.fi.fcm.common.helper.IService;

class FcmServiceFactoryTest {

    /**
     * Declared only inside this test, so no implementation is registered for it.
     */
    interface IUnregisteredService extends IService<CheckLogDO> {
    }

    @Test
    void givesTheOneRegisteredInstanceAndRefusesAnUnregisteredInterface() {
        IAccountBookService service = FcmServiceFactory.getService(IAccountBookService.class);
        assertSame(service, FcmServiceFactory.getService(IAccountBookService.class));
        assertSame(service, ServiceRefer.of(IAccountBookService.class).get());
        // The refusal must name the interface in its message.
        KDBizException e = assertThrows(KDBizException.class, () -> ServiceRefer.of(IUnregisteredService.class).get());
        assertTrue(e.getMessage().contains(IUnregisteredService.class.getName()));
        // main is only run, with no arguments; nothing is asserted on it.
        FcmServiceFactory.main(new String[0]);
    }
}
