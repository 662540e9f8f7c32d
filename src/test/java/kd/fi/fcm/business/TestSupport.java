/*
 * Assertion and query helpers shared by the service tests.
 */
package kd.fi.fcm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.function.Executable;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the call, expecting a failure with this error code. */
    public static KDException assertCode(String code, Executable call) {
        // Returns the exception so a caller can also check its message.
        KDException e = assertThrows(KDException.class, call);
        assertEquals(code, e.getErrorCode().getCode());
        return e;
    }

    public static DynamicObject row(String entity, Object id) {
        // Only the id field is queried; the tests pass these rows as reference values to save.
        return QueryServiceHelper.queryOne(entity, "id", new QFilter[] {new QFilter("id", "=", id)});
    }

    public static int count(String entity) {
        // Counts rows by querying ids with no filter and a top of -1.
        return QueryServiceHelper.query(entity, "id", null, null, -1).size();
    }
}
