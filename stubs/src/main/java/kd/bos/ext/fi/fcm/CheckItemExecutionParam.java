// Stand-in for the kd.bos platform (plain, in memory): what is sent to a business application to run check
// items; its toString() is the JSON sent.
package kd.bos.ext.fi.fcm;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class CheckItemExecutionParam {
    private String bizAppId;
    private String subBizAppCode;
    private Long orgId;
    private Long periodId;
    private List<Long> checkItemIds;
    private String pageId;

    public CheckItemExecutionParam() {
    }

    public CheckItemExecutionParam(String bizAppId, String subBizAppCode, Long orgId, Long periodId, List<Long> checkItemIds, String pageId) {
        this.bizAppId = bizAppId;
        this.subBizAppCode = subBizAppCode;
        this.orgId = orgId;
        this.periodId = periodId;
        this.checkItemIds = checkItemIds;
        this.pageId = pageId;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }

    public String getSubBizAppCode() {
        return subBizAppCode;
    }

    public void setSubBizAppCode(String subBizAppCode) {
        this.subBizAppCode = subBizAppCode;
    }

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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
