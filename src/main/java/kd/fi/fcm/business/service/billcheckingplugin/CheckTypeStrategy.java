package kd.fi.fcm.business.service.billcheckingplugin;

import java.util.List;

import kd.fi.fcm.common.domain.fcm.BaseInfoDO;

/**
 *
 *@description 检查方案策略：可以依据应用的不同，在业务方法处采用不同的根据账簿类型获取数据源的策略
 */
public interface CheckTypeStrategy {
    /**
     * 查询账簿类型
     */
    List<BaseInfoDO> getCheckTypeList();
}
