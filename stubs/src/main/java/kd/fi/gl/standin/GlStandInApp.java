// Stand-in for the general ledger business application ("gl"), not the application itself: started by whoever
// uses it, it registers its book registration and its services with the kd.bos stand-in and answers from the
// stored rows of "gl_accountbook" (org, bookstype, curperiod) and "fcm_checkitem".
package kd.fi.gl.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.ext.fi.fcm.CheckExecutionResult;
import kd.bos.ext.fi.fcm.CheckItemExecutionParam;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterInfo;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterService;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class GlStandInApp implements OperationService {
    public static final String APP = "gl";

    public static void start() {
        BookRegisterService.register(new BookRegisterInfo(APP, "gl_accountbook", "bookstype", "fi,gl,AccountBookQueryService,queryBooks"));
        GlStandInApp app = new GlStandInApp();
        DispatchServiceHelper.register(APP, "AccountBookQueryService", app);
        DispatchServiceHelper.register(APP, "CheckItemExecuteCallBackService", app);
        DispatchServiceHelper.register(APP, OperationService.class.getSimpleName(), app);
    }

    /**
     * Book query service: for each stored book of the asked orgs (and book type, when given), the org, the book
     * type and its current period, as a JSON list.
     */
    public String queryBooks(Map<Object, Object> params) {
        QFilter filter = new QFilter("org", "in", params.get("orgIds"));
        if (params.get("bookTypeId") != null) {
            filter.and(new QFilter("bookstype", "=", params.get("bookTypeId")));
        }
        List<Map<String, Object>> books = new ArrayList<>();
        for (DynamicObject book : QueryServiceHelper.query("gl_accountbook", "org,bookstype,curperiod", new QFilter[] {filter}, null, -1)) {
            Map<String, Object> row = new HashMap<>();
            row.put("orgId", book.getLong("org"));
            row.put("bookTypeId", book.getLong("bookstype"));
            row.put("currentPeriodId", book.getLong("curperiod"));
            books.add(row);
        }
        return JSON.toJSONString(books);
    }

    /** Check-item callback: runs the items of the JSON parameter. */
    public String executeCheckItems(String paramJson) {
        CheckItemExecutionParam param = JSON.parseObject(paramJson, CheckItemExecutionParam.class);
        return run(param.getOrgId(), param.getPeriodId(), param.getCheckItemIds());
    }

    /** The "execheckitem" operation: runs the items given as rows, leaving the result in the "fi-fcm" cache. */
    @Override
    public String invokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        String result = run(Long.valueOf(option.getVariableValue("orgId")), Long.valueOf(option.getVariableValue("periodId")),
                Arrays.stream(dataEntities).map(x -> x.getLong("id")).collect(Collectors.toList()));
        CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("fi-fcm")
                .put("fi-fcm-checkitem-execute_" + option.getVariableValue("pageId"), result);
        return result;
    }

    /** Each item must be stored; the result says which items ran for which org and period. */
    private static String run(Long orgId, Long periodId, List<Long> checkItemIds) {
        for (Long id : checkItemIds) {
            if (!QueryServiceHelper.exists("fcm_checkitem", new QFilter[] {new QFilter("id", "=", id)})) {
                throw new KDBizException("检查项不存在：" + id);
            }
        }
        CheckExecutionResult result = new CheckExecutionResult();
        result.setOrgId(orgId);
        result.setPeriodId(periodId);
        result.setCheckItemIds(checkItemIds);
        return JSON.toJSONString(result);
    }
}
