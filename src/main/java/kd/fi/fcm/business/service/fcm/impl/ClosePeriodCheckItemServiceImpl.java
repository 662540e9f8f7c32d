/*
 * Serves the close-period check item screens. It lists the check items an organization can see for
 * an application and works out whether each one is effective. It also validates new, edit and
 * uniqueness actions, and runs the selected items by calling the owning business application
 * remotely. Both the current-period lookup and the book-type lists rely on the application's book
 * registration. That registration holds a query-book microservice string, which is split on commas
 * into the four arguments of DispatchServiceHelper.invokeBizService. executeCheckItems checks its
 * arguments, loads the application, resolves the current period and then dispatches to the
 * application's callback service. Sub-application display names are memoized in a static map keyed
 * by application, sub-application, organization and current language.
 */
package kd.fi.fcm.business.service.fcm.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.ext.fi.fcm.CheckExecutionResult;
import kd.bos.ext.fi.fcm.CheckItemExecutionParam;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterInfo;
import kd.bos.ext.fi.gl.closeperiod.BookRegisterService;
import kd.bos.lang.Lang;
import kd.bos.orm.query.QFilter;
import kd.bos.service.DispatchService;
import kd.bos.service.lookup.ServiceLookup;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.trace.TraceSpan;
import kd.bos.trace.Tracer;
import kd.bos.util.JSONUtils;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.bos.IDevportalBizAppService;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.business.service.gl.IAccountBookService;
import kd.fi.fcm.business.utils.gl.AccSysUtil;
import kd.fi.fcm.common.domain.BaseDO;
import kd.fi.fcm.common.domain.bos.DevportalBizAppDO;
import kd.fi.fcm.common.domain.fcm.BaseInfoDO;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;
import kd.fi.fcm.common.domain.gl.AccountBookDO;
import kd.fi.fcm.common.domain.gl.AccountBooksTypeDO;
import kd.fi.fcm.common.enums.FcmSystemType;
import kd.fi.fcm.common.helper.Checker;
import kd.fi.fcm.common.helper.DomainObjectHelper;
import kd.fi.fcm.common.helper.FilterLambdaBuilder;
import kd.fi.fcm.common.helper.ServiceImpl;
import kd.fi.fcm.common.utils.CommonConverters;
import kd.fi.fcm.common.utils.ErrMsgUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ClosePeriodCheckItemServiceImpl extends ServiceImpl<CheckItemDO> implements IClosePeriodCheckItemService {

    private static final String CHECK_METHOD_STANDARD = "1";

    /**
     * Resource key passed to Checker, together with the offending argument name, by each of the
     * four argument checks in both execute methods.
     */
    private static final String MESSAGE_RESOURCE_KEY = "ClosePeriodCallbackExecutorOp_1";

    /**
     * Selector that makes getErrorMsg return the parameter template; its %1$s placeholder is
     * filled with the argument name given to Checker.
     */
    private static final String MESSAGE_RESOURCE_TEMPLATE = "a";

    /**
     * Selector for the message that checkBeforeNewBtn raises when the application filter is
     * missing or empty.
     */
    private static final String MESSAGE_CHECK_BEFORE_NEW = "b";

    /**
     * 不按预置状态直接判断是否生效的检查项（应用编码_检查项编码）
     */
    private static final String[] IGNORE_CHECKITEM = {"gl_VoucherConsistent"};

    /**
     * Maps a selector to a literal message text. It uses no ResManager lookup, and any selector
     * other than the two constants falls through to a generic error string.
     */
    private String getErrorMsg(String msg) {
        switch (msg) {
            case MESSAGE_RESOURCE_TEMPLATE:
                return "参数:%1$s没有进行初始设置，不能执行结账检查项" ;
            case MESSAGE_CHECK_BEFORE_NEW:
                return "请选择“应用”" ;
            default:
                return "error!!";
        }
    }

    // 注入服务
    private ServiceRefer<IAccountBookService> accountBookService = ServiceRefer.of(IAccountBookService.class);
    /**
     * Instance service references, resolved through get() at each call site; the operate variant
     * loads its application through devportalBizAppService.
     */
    private ServiceRefer<IDevportalBizAppService> devportalBizAppService = ServiceRefer.of(IDevportalBizAppService.class);
    private ServiceRefer<ICheckItemStatusService> checkItemStatusService = ServiceRefer.of(ICheckItemStatusService.class);


    /**
     * Static reference to the same application service interface, used by listBaseInfoDO to find
     * the application by id.
     */
    private static ServiceRefer<IDevportalBizAppService> bizAppService = ServiceRefer.of(IDevportalBizAppService.class);

    /**
     * Returns an empty list if the application is missing, its number is blank, no book
     * registration exists for that number, or the registration has a blank book entity id.
     * Otherwise it delegates to getComboItemDataByType for the book types usable by the
     * organization.
     */
    @Override
    public List<BaseInfoDO> listBaseInfoDO(String bizAppId, Long useOrgId) {

        DevportalBizAppDO devportalBizAppDO = bizAppService.get().selectOne(new FilterLambdaBuilder("id", "=", bizAppId));
        if(devportalBizAppDO == null || StringUtils.isBlank(devportalBizAppDO.getNumber())){
            return Collections.EMPTY_LIST;
        }

        BookRegisterInfo bookRegisterInfo = BookRegisterService.queryByBizApp(devportalBizAppDO.getNumber());
        if(bookRegisterInfo != null && StringUtils.isNotBlank(bookRegisterInfo.getBookEntityId())){
            return getComboItemDataByType(useOrgId, bookRegisterInfo);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Adds the book type of every account book of the organization that has account type "1",
     * status "C" and enable "1". A type is added once per matching book, so two books sharing a
     * type give two entries. Books without a bookstype are skipped.
     */
    @Override
    public List<AccountBooksTypeDO> getMainAccountBooksTypeByOrgId(Long orgId) {
        List<AccountBooksTypeDO>accountBooksTypeDOS = new ArrayList<>();

        FilterLambdaBuilder filterLambdaBuilder = new FilterLambdaBuilder();
        filterLambdaBuilder.addFilter("org.id","=",orgId);
        filterLambdaBuilder.addFilter(new QFilter("bookstype.accounttype", "=", "1"));
        filterLambdaBuilder.addFilter(new QFilter("status", "=", "C"));
        filterLambdaBuilder.addFilter(new QFilter("enable", "=", "1"));

        List<AccountBookDO> accountBookDOS = accountBookService.get().listByFilterBuilder(filterLambdaBuilder);
        if (CollectionUtils.isNotEmpty(accountBookDOS)) {
            for (AccountBookDO accountBookDO : accountBookDOS) {
                // The type is read from the book's source dynamic object and wrapped in a new
                // AccountBooksTypeDO.
                DynamicObject bookstype = (DynamicObject) accountBookDO.getSourceDynamicObject().get("bookstype");
                if(null!=bookstype){
                    AccountBooksTypeDO accountBooksTypeDO = new AccountBooksTypeDO(bookstype);
                    accountBooksTypeDOS.add(accountBooksTypeDO);
                }
            }
        }
        return accountBooksTypeDOS;
    }

    /**
     * An empty checkFields list, or a blank filter string, passes without any check. Otherwise the
     * filter must mention "bizappid.id". In addition, every entry whose first FieldName is in
     * checkFields must have a non-empty Value list with a non-blank first element.
     */
    @Override
    public void checkBeforeNewBtn(String filterStr, List<String> checkFields) {
        if(CollectionUtils.isEmpty(checkFields)) {
            return;
        }
        if (StringUtils.isNotBlank(filterStr)) {
            Checker.checkArgument(filterStr.contains("bizappid.id"), getErrorMsg(MESSAGE_CHECK_BEFORE_NEW), FcmSystemType.BUSINESS, "ClosePeriodBeforeNewBtn_0");
            // Parsed as a list of maps from key to string list. For example,
            // [{"FieldName":["bizappid.id"],"Value":["123"]}] passes when "bizappid.id" is
            // checked, while Value [] or [""] fails with the select-application message.
            List<Map<String, List<String>>> maps = JSONObject.parseObject(filterStr, new TypeReference<List<Map<String, List<String>>>>() {
            });
            for (Map<String, List<String>> field : maps) {
                if (checkFields.contains(field.get("FieldName").get(0))) {
                    List<String> values = field.get("Value");
                    Checker.checkArgument(null != values && !values.isEmpty() && StringUtils.isNotBlank(values.get(0)), getErrorMsg(MESSAGE_CHECK_BEFORE_NEW), FcmSystemType.BUSINESS, "ClosePeriodBeforeNewBtn_0");
                }
            }
        }
    }

    /**
     * Lists enabled check items that base-data control allows the organization to see. The items
     * belong to the application, matched by id or by master id, and are either shared or tied to
     * the given sub-application. The method computes each item's effectiveness and, when asked,
     * filters on it.
     */
    @Override
    public List<CheckItemDO> query(Long orgId, String bizAppId, String subBizAppCode, Boolean isEffective) {
        try (TraceSpan span = Tracer.create("queryOrgCheckItemList", String.format("bizAppId: %s, subBizAppCode: %s, orgId: %s", bizAppId, subBizAppCode, orgId))) {
            QFilter orgFilter = BaseDataServiceHelper.getBaseDataFilter(DomainObjectHelper.getDomainIdentifier(CheckItemDO.class), orgId);
            // Shared items store a single space as their sub-application, so a blank code becomes
            // " " and the second filter then matches only shared items.
            if (StringUtils.isBlank(subBizAppCode)) {
                subBizAppCode = " ";
            }
            List<CheckItemDO> visibleCheckItems = listByFilterBuilder(new FilterLambdaBuilder()
                    .addFilter(orgFilter)
                    .addFilter(new QFilter("bizappid.id", "=", bizAppId).or(new QFilter("bizappid.masterid", "=",
                            bizAppId)))
                    .addFilter(new QFilter("subbizappid", "=", " ").or(new QFilter("subbizappid", "=", subBizAppCode)))
                    .addFilterEq("enable", CommonConverters.convertBoolToStr.apply(Boolean.TRUE)));

            final String finalSubBizAppCode = subBizAppCode;
            // Writes the org-specific result into each item's "iseffective" field so that
            // getIsEffective reflects it. Each item costs one queryIsEffectiveOnOrg call, which
            // reloads the item by id.
            visibleCheckItems.stream().forEach(x ->
                            x.getSourceDynamicObject().set("iseffective", queryIsEffectiveOnOrg(x.getId(), orgId, finalSubBizAppCode))
            );
            // A null isEffective returns every visible item; TRUE or FALSE keeps only the items
            // whose computed flag equals it.
            if (Objects.isNull(isEffective)) {
                return visibleCheckItems;
            }
            return visibleCheckItems
                    .stream()
                    .filter(x -> isEffective.equals(x.getIsEffective()))
                    .collect(Collectors.toList());
        }
    }

    @Override
    public boolean queryIsEffectiveOnOrg(Long checkItemId, Long orgId, String subBizAppId) {
        // The item is read through Optional.get, so the id must exist.
        Optional<CheckItemDO> checkItemDO = super.getById(checkItemId);
        Set<String> ignoreCheckItem = Arrays.stream(IGNORE_CHECKITEM).collect(Collectors.toSet());
        String bizAppNumber = checkItemDO.get().getSourceDynamicObject().getString("bizappid.number");

        // A system-preset item whose enable-change flag is off uses its stored effective flag,
        // unless its "appNumber_itemNumber" key is in IGNORE_CHECKITEM. For example, item
        // "VoucherConsistent" of app "gl" gives "gl_VoucherConsistent", so that item goes to the
        // status service.
        if (checkItemDO.get().getIsSysPreset() && !checkItemDO.get().getEnableChange()
                && !ignoreCheckItem.contains(bizAppNumber + "_" + checkItemDO.get().getNumber())) {
            return checkItemDO.get().getIsEffective();
        } else {
            // Every other item asks the status service for an org-level decision; when no decision
            // is present the item counts as effective.
            Optional<Boolean> statusOptional = this.checkItemStatusService.get().decideCheckItemStatusOnOrg(checkItemId, orgId, subBizAppId);
            if (!statusOptional.isPresent()) {
                return Boolean.TRUE;
            }
            return statusOptional.get();
        }
    }
    /**
     * Runs the chosen items in the owning application and returns their result. bizAppId must be
     * non-empty, subBizAppCode non-null (it may be empty), orgId non-null and checkItemIds
     * non-empty. Failures in the application or period checks occur before the try block and
     * propagate unchanged.
     */
    @Override
    public CheckExecutionResult executeCheckItems(String bizAppId, String subBizAppCode, Long orgId, List<Long> checkItemIds) {
        Checker.checkArgument(StringUtils.isNotEmpty(bizAppId), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "bizAppId");
        Checker.checkArgument(Objects.nonNull(subBizAppCode), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "subBizAppCode");
        Checker.checkArgument(Objects.nonNull(orgId), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "orgId");
        Checker.checkArgument(!CollectionUtils.isEmpty(checkItemIds), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "checkItemIds");

        Optional<DevportalBizAppDO> bizAppDO = BaseDO.loadOne(bizAppId, DevportalBizAppDO.class);
        if (!bizAppDO.isPresent()) {
            throw Checker.toException(
                    String.format(ResManager.loadKDString("应用ID无法识别:%1$s。", "ClosePeriodCheckItemServiceImpl_0", "fi-fcm-business", new Object[0]),
                            bizAppId),
                    FcmSystemType.BUSINESS, "ClosePeriodCallbackExecutorOp_3",bizAppId);
        }
        // Company info is used only for the organization name in the period error message; when
        // there is no name, the org id is shown instead.
        Map<String, Object> orgInfo = OrgUnitServiceHelper.getCompanyByOrg(orgId, Boolean.TRUE, Boolean.TRUE);
        // Throws when the application has no book registration. Returns null when the book service
        // returns an empty list, which checkState then reports with the application name,
        // organization and sub-application.
        Long periodId = parseBizAppCurrentPeriod(bizAppDO.get().getNumber(), orgId, subBizAppCode);
        Checker.checkState(Objects.nonNull(periodId),
                ResManager.loadKDString("无法获取根据当前应用[%1$s],组织[%2$s]以及指定类型获取当前期间。", "ClosePeriodCheckItemServiceImpl_1", "fi-fcm-business", new Object[0]),
                FcmSystemType.BUSINESS, "ClosePeriodCallbackExecutorOp_4",
                bizAppDO.get().getName().getLocaleValue(), orgInfo.getOrDefault("name", orgId), subBizAppCode);
        try (TraceSpan span = Tracer.create("testExecuteCheckItemOnBizApp", bizAppDO.get().getNumber())) {

            // The application number resolves the service application hosting it. That host's
            // dispatch service invokes the callback factory service, passing the serialized
            // CheckItemExecutionParam with a null last argument.
            String serviceAppId = ServiceLookup.getServiceAppId(bizAppDO.get().getNumber());
            DispatchService dispatchService = ServiceLookup.lookup(DispatchService.class, serviceAppId);

            String resultStr = (String)dispatchService.invoke("kd.bos.ext.fi.servicehelper.ServiceFactory",
                    "CheckItemExecuteCallBackService",
                    "executeCheckItems",
                    new Object[]{new CheckItemExecutionParam(bizAppId, subBizAppCode, orgId, periodId, checkItemIds, null).toString()});

            // The callback replies with JSON, which is deserialized into CheckExecutionResult.
            return SerializationUtils.fromJsonString(resultStr, CheckExecutionResult.class);
        }
        catch (KDBizException ke) {
            // A business exception from the callback is rewrapped under code
            // ClosePeriodCallbackExecutorOp_2, with its message placed in the template and the
            // original kept as cause.
            ErrorCode errCode = CALLBACK_ERR_BUILDER.apply(ke.getMessage());
            LOG.error(errCode.getMessage(), ke);
            throw new KDBizException(ke, errCode);
        } catch (Exception e) {
            // Other failures are logged. The message is rethrown as a business exception only when
            // indexOf of the localized service-not-found text is positive; anything else becomes
            // "unknown exp".
            LOG.error(String.format("execute_checkitem_micro_service failed: %s", e.getMessage()), e);
            if (StringUtils.isNotEmpty(e.getMessage()) && e.getMessage().indexOf(
                    ResManager.loadKDString("对应的服务实现未找到","ClosePeriodCheckItemServiceImpl_2",
                            "fi-fcm-business", new Object[0])) > 0) {

                throw new KDBizException(e.getMessage());
            }
            throw new KDBizException("unknown exp");
        }
    }

    /**
     * 执行检查项操作。
     * @param bizAppId       业务应用
     * @param subBizAppCode  子应用code
     * @param orgId          组织
     * @param checkItemIds   检查项id
     * @param pageId         页面id
     * @return 检查项执行结果
     */
    @Override
    @Deprecated
    public CheckExecutionResult executeCheckItemsByOperate(String bizAppId, String subBizAppCode, Long orgId,List<Long> checkItemIds, String pageId) {
        Checker.checkArgument(StringUtils.isNotEmpty(bizAppId), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "bizAppId");
        Checker.checkArgument(Objects.nonNull(subBizAppCode), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "subBizAppCode");
        Checker.checkArgument(Objects.nonNull(orgId), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "orgId");
        Checker.checkArgument(!CollectionUtils.isEmpty(checkItemIds), getErrorMsg(MESSAGE_RESOURCE_TEMPLATE), FcmSystemType.BUSINESS, MESSAGE_RESOURCE_KEY, "checkItemIds");
        // The application is loaded through devportalBizAppService; an unknown id throws the same
        // error as in executeCheckItems.
        DevportalBizAppDO bizAppDO = devportalBizAppService.get().getById(bizAppId).orElseThrow(() ->
                Checker.toException(
                        String.format(ResManager.loadKDString("应用ID无法识别:%1$s。", "ClosePeriodCheckItemServiceImpl_0", "fi-fcm-business", new Object[0]), bizAppId),
                        FcmSystemType.BUSINESS, "ClosePeriodCallbackExecutorOp_3",bizAppId)
        );
        Map<String, Object> orgInfo = OrgUnitServiceHelper.getCompanyByOrg(orgId, Boolean.TRUE, Boolean.TRUE);
        Long periodId = parseBizAppCurrentPeriod(bizAppDO.getNumber(), orgId, subBizAppCode);
        Checker.checkState(Objects.nonNull(periodId),
                ResManager.loadKDString("无法获取根据当前应用[%1$s],组织[%2$s]以及指定类型获取当前期间。", "ClosePeriodCheckItemServiceImpl_1", "fi-fcm-business", new Object[0]),
                FcmSystemType.BUSINESS, "ClosePeriodCallbackExecutorOp_4", bizAppDO.getName().getLocaleValue(), orgInfo.getOrDefault("name", orgId), subBizAppCode);



        // Builds one bare fcm_checkitem object per id, holding only the id, in the same order as
        // checkItemIds. These objects are the data entities of the operation.
        DynamicObject[] dataEntities = new DynamicObject[checkItemIds.size()];
        MainEntityType checkItemEntityType = EntityMetadataCache.getDataEntityType("fcm_checkitem");
        for (int i = 0; i < checkItemIds.size(); i++) {
            DynamicObject entity = new DynamicObject(checkItemEntityType);
            entity.set("id", checkItemIds.get(i));
            dataEntities[i] = entity;
        }

        // The execution context travels as operation variables, with the org and period ids
        // converted to strings.
        OperateOption opt = OperateOption.create();
        opt.setVariableValue("bizAppId", bizAppId);
        opt.setVariableValue("subBizAppCode", subBizAppCode);
        opt.setVariableValue("orgId", String.valueOf(orgId));
        opt.setVariableValue("periodId", String.valueOf(periodId));
        opt.setVariableValue("pageId", pageId);
        // The result is exchanged through the "fi-fcm" distributed cache. Page "p1", for example,
        // gives key "fi-fcm-checkitem-execute_p1". The entry is removed first so that an earlier
        // run on the same page is not read back.
        DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("fi-fcm");
        String cacheResultKey = String.format("fi-fcm-checkitem-execute_%s", pageId);
        cache.remove(cacheResultKey);

        // Runs operation "execheckitem" through OperationService.invokeOperation on the
        // application's BOS service.
        DispatchServiceHelper.invokeBOSService(bizAppDO.getNumber(),
                OperationService.class.getSimpleName(), "invokeOperation",
                new Object[]{"execheckitem", dataEntities, opt});
        // Reads the cache only after the call returns. This relies on the operation having stored
        // its JSON result under the same key by then.
        return SerializationUtils.fromJsonString((String) cache.get(cacheResultKey), CheckExecutionResult.class);
    }

    /**
     * 通过微服务调用业务应用的检查项执行服务
     */
    private CheckExecutionResult executePluginCheckItemByMService(DevportalBizAppDO bizAppDO, CheckItemExecutionParam executionParam) {
        // The response stays null if the call throws. Every catch branch rethrows, though, so the
        // checks below see only a returned value.
        String resultStr = null;
        try (TraceSpan span = Tracer.create("testExecuteCheckItemOnBizApp", bizAppDO.getNumber())) {
            // Calls the application's CheckItemExecuteCallBackService in the "fi" cloud, naming
            // the application by its number.
            resultStr = (String)DispatchServiceHelper.invokeBizService(
                    "fi",
                    bizAppDO.getNumber(),
                    "CheckItemExecuteCallBackService",
                    "executeCheckItems",
                    new Object[]{executionParam.toString()});

        } catch (KDBizException ke) {
            // A business exception becomes a callback error carrying the original message, but
            // unlike executeCheckItems the new exception does not keep the cause.
            ErrorCode errCode = CALLBACK_ERR_BUILDER.apply(ke.getMessage());
            LOG.error(errCode.getMessage(), ke);
            throw new KDBizException(errCode);
        } catch (Exception e) {
            // When indexOf of the localized service-not-found text is positive, the error names
            // the application that needs the callback service. Other failures are logged and
            // reported as an unknown error.
            if (StringUtils.isNotEmpty(e.getMessage()) && e.getMessage().indexOf(ResManager.loadKDString("对应的服务实现未找到","ClosePeriodCheckItemServiceImpl_2", "fi-fcm-business", new Object[0])) > 0) {
                throw new KDBizException(ErrMsgUtils.requiredCheckCallBackMService(bizAppDO.getName().getLocaleValue()));
            }
            LOG.error(e);
            throw new KDBizException(ErrMsgUtils.unknownError());
        }
        // A null or empty response is reported as a callback error instead of being parsed.
        if (StringUtils.isEmpty(resultStr)) {
            ErrorCode errCode = CALLBACK_ERR_BUILDER.apply(ResManager.loadKDString("业务方返回为空","ClosePeriodCheckItemServiceImpl_3",
                    "fi-fcm-business", new Object[0]));
            LOG.error(errCode.getMessage());
            throw new KDBizException(errCode);
        }
        try {
            // A parse failure from JSONUtils.cast becomes a callback error, with the IOException
            // passed as an argument.
            return JSONUtils.cast(resultStr, CheckExecutionResult.class);
        } catch (IOException e) {
            ErrorCode errCode = CALLBACK_ERR_BUILDER.apply(ResManager.loadKDString("业务方结果获取失败","ClosePeriodCheckItemServiceImpl_4", "fi-fcm-business", new Object[0]));
            LOG.error(errCode.getMessage(), e);
            throw new KDBizException(errCode, new Object[]{e});
        }
    }

    /**
     * 通过应用code找到应用登记的账簿查询微服务，返回当前期间Id。
     */
    @Override
    public Long parseBizAppCurrentPeriod(String bizAppCode, Long orgId, String subBizAppCode) {
        BookRegisterInfo bookRegisterInfo = BookRegisterService.queryByBizApp(bizAppCode);
        // A missing registration, or a blank query-book service string, is a business error rather
        // than a null result.
        if(Objects.isNull(bookRegisterInfo) || StringUtils.isAnyBlank(bookRegisterInfo.getQueryBookMservice())) {
            throw new KDBizException(ResManager.loadKDString("应用缺少应用账簿配置，请联系开发人员更新。","ClosePeriodCheckItemServiceImpl_5",
                    FcmSystemType.BUSINESS.getName(), new Object[0]));
        } else {
            // The comma-separated string supplies cloud, application, service and method in that
            // order; "a,b,c,d" yields the four call arguments. Fewer than four parts fails on
            // array access, and extra parts are ignored.
            String[] periodServiceStrs = bookRegisterInfo.getQueryBookMservice().split(",");

            Map<Object, Object> params = new HashMap<>();
            params.put("appNum", bizAppCode);
            params.put("orgIds", Collections.singletonList(orgId));
            // A non-empty sub-application code is sent as a book type id, so it must parse as a
            // long: "123" becomes 123L, and a non-numeric code throws NumberFormatException. A
            // null or empty code leaves the key out.
            if (!ObjectUtils.isEmpty(subBizAppCode)) {
                params.put("bookTypeId", Long.valueOf(subBizAppCode));//挂在应用下的账簿类型id
            }

            String resultStr = (String) DispatchServiceHelper.invokeBizService(periodServiceStrs[0], periodServiceStrs[1], periodServiceStrs[2], periodServiceStrs[3], new Object[]{params});

            try {
                // Only the first map's currentPeriodId is used; [{"currentPeriodId":1001}] gives
                // 1001L through toString and parseLong. An empty or null list yields null.
                List<Map<String,Object>> result = (List<Map<String,Object>>) JSONUtils.cast(resultStr, List.class);
                if (CollectionUtils.isEmpty(result)) {
                    return null;
                } else {
                    return Long.parseLong(result.get(0).get("currentPeriodId").toString());
                }
            } catch (IOException e) {
                // A response that cannot be parsed surfaces as a system-error KDException.
                throw new KDException(BosErrorCode.systemError, new Object[]{e});
            }
        }
    }

    /**
     * Shared builder for callback errors; its argument is formatted into the %1$s slot of the
     * localized template. It is static, so it is ready before any instance method runs.
     */
    private static Function<Object, ErrorCode> CALLBACK_ERR_BUILDER = x ->new ErrorCode(
            "ClosePeriodCallbackExecutorOp_2",
            String.format(ResManager.loadKDString("业务系统检查项执行异常：%1$s。", "ClosePeriodCheckItemServiceImpl_6",
                    FcmSystemType.BUSINESS.getName(), new Object[0]), x)
    );

    /**
     * Refuses edits to an item whose enable-change flag is false. The id must exist, because the
     * Optional is read with get.
     */
    @Override
    public void checkBeforeEdit(Long id) {
        CheckItemDO checkItemDO = getById(id).get();
        Checker.checkArgument(checkItemDO.getEnableChange(),
                ResManager.loadKDString("该数据不允许修改。","ClosePeriodCheckItemServiceImpl_7",
                        "fi-fcm-business", new Object[0]),
                FcmSystemType.BUSINESS, "ClosePeriodBeforeEdit_0");
    }

    /**
     * Enforces a unique number per organization, application and sub-application. The orgId string
     * must parse as a long.
     */
    @Override
    public void checkUniquness(Long id, String orgId, String number, String bizAppId, String subAppId) {
        FilterLambdaBuilder filterLambdaBuilder = new FilterLambdaBuilder();
        filterLambdaBuilder.addFilter("org.id", "=", Long.valueOf(orgId));
        filterLambdaBuilder.addFilter("number","=",number);
        filterLambdaBuilder.addFilter("bizappid.id","=",bizAppId);

        // A null subAppId is matched as " ", the value shared items store. An empty string is
        // matched as given.
        if (Objects.nonNull(subAppId)) {
            filterLambdaBuilder.addFilter("subbizappid", "=", subAppId);
        } else {
            filterLambdaBuilder.addFilter("subbizappid", "=", " ");
        }
        // A null or zero id is treated as a new record. Any other id is excluded so that a record
        // does not clash with itself when saved.
        if (null != id && id != 0) {
            filterLambdaBuilder.addFilter("id","!=",id);
        }

        List<CheckItemDO> result =  this.listByFilterBuilder(filterLambdaBuilder);

        Checker.checkArgument(CollectionUtils.isEmpty(result),
                ResManager.loadKDString("“编码”重复。","ClosePeriodCheckItemServiceImpl_8",
                        "fi-fcm-business", new Object[0]),
                FcmSystemType.BUSINESS, "ClosePeriodCheckUnique_0");

    }

    /**
     * Builds the book-type choices from the book type base entity, which is the target of the
     * book-type field on the registered book entity. Each loaded record becomes a BaseInfoDO with
     * id, number and name. The path depends on whether AccSysUtil reports the org as a business
     * unit under base-data control.
     */
    @Override
    public List<BaseInfoDO> getComboItemDataByType(Long orgId, BookRegisterInfo bookRegisterInfo) {
        List<BaseInfoDO> comboItems = new ArrayList<>();
        // Controlled orgs get only the book types of their own books, as reported by the
        // registered query-book service; other orgs get every book type record.
        if (AccSysUtil.isBizUnitInBDControlOrg(orgId)) {
            // 通过应用登记的账簿查询服务获取组织下的账簿类型
            String[] periodServiceStrs = bookRegisterInfo.getQueryBookMservice().split(",");

            Map<Object, Object> params = new HashMap<>();
            params.put("appNum", bookRegisterInfo.getBizApp());
            params.put("orgIds", Collections.singletonList(orgId));

            // Unlike parseBizAppCurrentPeriod, no bookTypeId is sent, so the request covers all of
            // the org's books for the application.
            String resultStr = (String) DispatchServiceHelper.invokeBizService(periodServiceStrs[0], periodServiceStrs[1], periodServiceStrs[2], periodServiceStrs[3], new Object[]{params});

            try {
                List<Map<String, Object>> result = (List<Map<String, Object>>) JSONUtils.cast(resultStr, List.class);
                if (!CollectionUtils.isEmpty(result)) {
                    // The set removes duplicates: three books of types 7, 7 and 9 give the ids {7,
                    // 9}.
                    Set<Long> bookstypeIds = new HashSet<>();
                    for (Map data : result) {
                        // Each returned entry must carry bookTypeId; its string form is parsed as
                        // a long.
                        long bookstypeId = Long.parseLong(data.get("bookTypeId").toString());
                        if (Objects.nonNull(bookstypeId)) {
                            bookstypeIds.add(bookstypeId);
                        }
                    }
                    // The BasedataProp supplies the id of the base entity that holds the book
                    // types, and that entity is queried for the collected ids.
                    BasedataProp accountTypeEntityProp =
                            (BasedataProp) EntityMetadataCache.getDataEntityType(
                                    bookRegisterInfo.getBookEntityId()
                            ).getProperty(
                                    bookRegisterInfo.getBookTypeFieldOnBookEntity()
                            );
                    BusinessDataServiceHelper.loadFromCache(
                            accountTypeEntityProp.getBaseEntityId(),
                            "id,number,name",
                            new QFilter[] {
                                    new QFilter("id", "in", bookstypeIds)
                            },
                            "id"
                    ).values().stream()
                            .forEach(x -> comboItems.add(new BaseInfoDO(x)));
                }
            } catch (IOException e) {
                throw new KDException(BosErrorCode.systemError, new Object[]{e});
            }
        } else {
            // 取账簿类型基础资料的全部数据
            if (StringUtils.isNotEmpty(bookRegisterInfo.getBookEntityId())
                    && StringUtils.isNotEmpty(bookRegisterInfo.getBookTypeFieldOnBookEntity())) {
                // Reached only when both registration fields are non-empty; otherwise the list
                // stays empty.
                BasedataProp accountTypeEntityProp =
                        (BasedataProp) EntityMetadataCache.getDataEntityType(
                                bookRegisterInfo.getBookEntityId()
                        ).getProperty(
                                bookRegisterInfo.getBookTypeFieldOnBookEntity()
                        );
                // Loads every record of the book type entity with no filter.
                BusinessDataServiceHelper.
                        loadFromCache(accountTypeEntityProp.getBaseEntityId(), "id,number,name", null, "id")
                        .values()
                        .stream()
                        .forEach(x -> comboItems.add(new BaseInfoDO(x)));
            }
        }
        return comboItems;
    }
    /**
     * The key joins application, sub-application, org and language with "|", for example
     * "100|200|300|zh_CN". Keys are weakly held and built fresh on each call, so the garbage
     * collector may drop entries and the name is then recomputed. The map is synchronized for
     * concurrent callers.
     */
    private static Map<String/*bizApp|subBizApp|org|lang*/, String /*name*/> SUB_APP_TYPE_IDNAME_CACHE = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * A blank sub-application returns "". On a cache miss, the method lists the application's book
     * types for the org and takes the locale name of the first type whose id string equals
     * subBizAppId and whose name is non-blank.
     */
    @Override
    public String getSubBizAppName(String bizAppId, String subBizAppId, Long orgId) {
        if (StringUtils.isBlank(subBizAppId))
            return "";

        String typeKey = StringUtils.join(new Object[]{bizAppId, subBizAppId, orgId,Lang.get().toString()}, "|");
        String subBizAppName = SUB_APP_TYPE_IDNAME_CACHE.get(typeKey);
        if (StringUtils.isEmpty(subBizAppName)) {
            List<BaseInfoDO> baseInfoDOList = listBaseInfoDO(bizAppId, orgId);
            if ((CollectionUtils.isNotEmpty(baseInfoDOList))) {
                for(BaseInfoDO baseInfoDO : baseInfoDOList){
                    // Entries without a source object are logged and then skipped by the match
                    // below.
                    if(Objects.isNull(baseInfoDO.getSourceDynamicObject())){
                        LOG.info(String.format("got app account setting with null id on bizApp:%s, subBizApp: %s, orgId: %s, DO: %s",
                                bizAppId, subBizAppId, orgId, baseInfoDO.toString()));
                    }
                    if(Objects.nonNull(baseInfoDO.getSourceDynamicObject())
                        && StringUtils.equals(subBizAppId, baseInfoDO.getId().toString())
                        && StringUtils.isNotBlank(baseInfoDO.getLocaleName())) {
                        subBizAppName = baseInfoDO.getLocaleName();
                        break;
                    }
                }
            }
            // The result is cached even when nothing matched. A null stored this way fails the
            // isEmpty test on later calls, so those calls search again and return null.
            SUB_APP_TYPE_IDNAME_CACHE.put(typeKey, subBizAppName);
        }
        return subBizAppName;
    }

    /**
     * Uses the item's own application, sub-application and org; the id must exist, because
     * Optional.get is called.
     */
    @Override
    public String getSubBizAppNameById(Long id) {
        CheckItemDO checkItemDO = getById(id).get();
        return getSubBizAppName(checkItemDO.getBizAppId(), checkItemDO.getSubBizAppId(), checkItemDO.getOrgID());
    }
}
