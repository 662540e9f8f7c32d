/*
 * Implements the checking bill lookups by building equality or in filters for the generic service,
 * and returns one record or a list.
 */
package kd.fi.fcm.business.service.checkingbillplugin.Impl;

import java.util.List;

import kd.fi.fcm.business.service.checkingbillplugin.ICheckingBillService;
import kd.fi.fcm.common.domain.fcm.CheckingBillDO;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.common.helper.ServiceImpl;

public class CheckingBillServiceImpl extends ServiceImpl<CheckingBillDO> implements ICheckingBillService {

    @Override
    public CheckingBillDO getCheckBillObj(Object id) {
        return selectOne(new FilterLambdaBuilder().addFilterEq("id", id));
    }

    @Override
    public CheckingBillDO getCheckBillObjByNumber(Object billnumber) {
        return selectOne(new FilterLambdaBuilder().addFilterEq("billnumber", billnumber));
    }

    @Override
    public List<CheckingBillDO> getCheckBillObjList(List<String> idList) {
        FilterLambdaBuilder filterLambdaBuilder = new FilterLambdaBuilder();
        filterLambdaBuilder.addFilter("id", "in", idList);
        // idList.size() is passed along with the filter, so a null idList fails here with a
        // NullPointerException rather than being treated as empty.
        return listByFilterBuilder(filterLambdaBuilder, idList.size());
    }
}
