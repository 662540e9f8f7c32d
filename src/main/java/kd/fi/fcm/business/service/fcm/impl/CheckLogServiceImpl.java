/*
 * Purges check item execution log records created at or before a cutoff a given number of months
 * back. It deletes them in batches and returns how many were removed.
 */
package kd.fi.fcm.business.service.fcm.impl;

import java.util.Date;
import java.util.stream.Collectors;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.fcm.business.service.fcm.ICheckLogService;
import kd.fi.fcm.common.domain.fcm.CheckLogDO;
import kd.fi.fcm.common.helper.ServiceImpl;

import org.apache.commons.lang3.time.DateUtils;

/**
 * CheckLog
 */
public class CheckLogServiceImpl extends ServiceImpl<CheckLogDO> implements ICheckLogService {
    private static final Log LOG = LogFactory.getLog(CheckLogServiceImpl.class);

    @Override
    public int clearOutDateLogs(int outDateMonth) {

        // Example: an outDateMonth of 3 sets the cutoff to three months before the current time.
        Date minDate = DateUtils.addMonths(new Date(), -outDateMonth);

        LOG.info("clear checkitem execution log earlier than " + minDate.toString());

        // 批量删除
        int totalCnt = 0;
        // Each pass fetches at most 1000 ids still at or before the cutoff and deletes them, so
        // the next pass sees the following batch. For 2500 old rows the passes remove 1000, 1000
        // and 500, then an empty query ends the loop and 2500 is returned.
        while (true) { // NOSONAR
            DynamicObjectCollection queryDs = QueryServiceHelper.query(
                    "fcm_checklog",
                    "id",
                    new QFilter[] {new QFilter("createtime", "<=", minDate)},
                    null,
                    1000);  // NOSONAR

            if (queryDs.isEmpty()) {
                LOG.info("clear checkitem execution log success");
                break;
            }

            totalCnt += queryDs.size();
            BusinessDataWriter.delete(
                    EntityMetadataCache.getDataEntityType("fcm_checklog"),
                    queryDs.stream().map(x -> x.getLong("id")).collect(Collectors.toList()).toArray(new Long[0]));
        }
        return totalCnt;
    }
}
