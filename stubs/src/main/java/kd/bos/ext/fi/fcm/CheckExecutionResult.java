// Stand-in for the kd.bos platform (plain, in memory): what a business application reports of a run of check
// items: which items ran for which org and period.
package kd.bos.ext.fi.fcm;

import java.util.List;

public class CheckExecutionResult {
    private Long orgId;
    private Long periodId;
    private List<Long> checkItemIds;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public List<Long> getCheckItemIds() {
        return checkItemIds;
    }

    public void setCheckItemIds(List<Long> checkItemIds) {
        this.checkItemIds = checkItemIds;
    }
}
