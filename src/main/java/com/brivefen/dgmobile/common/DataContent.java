/*
 * Holds the string identifiers a mobile client uses to name server-side operations. Entries come
 * in pairs of public static final String constants that share a prefix, one ending in ACTION and
 * one in MODULE, and a caller reads both members of a pair together. The ACTION value mostly names
 * a service component, such as requireInfoService, and the MODULE value names an operation on it,
 * such as queryRequireList. Most pairs whose names end in 1 sit beside a same-prefixed pair
 * without the suffix and point the same feature at a different component. The class keeps no state
 * and has no methods, and every value is a compile-time constant.
 */
package com.brivefen.dgmobile.common;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but every member
 * is static and callers reach them through the class name without an instance. Each field is a
 * static final String initialized from a literal, so javac copies the value into every class that
 * reads it. After editing a value, recompile all readers, or their class files keep the old
 * string. Identical literals are interned, so two constants with equal text are the same String
 * object.
 */
public class DataContent {

	/**
	 * ---------------------------------------------登陆页面---------------------------------------
	 */
	public static final String LOGIN_ACTION = "mobileLogin";
	/**
	 * Read together with LOGIN_ACTION. The mobileLogin component also backs LOGIN_GETCODE, so
	 * logging in and requesting a login code reach one component and differ only in the operation
	 * value: login versus sendLoginMobileCode.
	 */
	public static final String LOGIN_MODULE = "login";

	// 退出
	public static final String LOGIN_OUT_ACTION = "User";
	/**
	 * Unlike most pairs, both values here start with a capital letter ("User", "Logout"). String
	 * comparison in Java is case-sensitive, so they only match receivers that use exactly this
	 * casing.
	 */
	public static final String LOGIN_OUT_MODULE = "Logout";
	/**
	 * ---------------------------------------------登陆页面---------------------------------------
	 */

	/**
	 * ---------------------------------------------注册页面---------------------------------------
	 */
	public static final String REGISTER_ACTION = "certification";
	/**
	 * REGISTER, REGISTER_CERT and REGISTER_EN all use the certification component. Only their
	 * operation values differ: certificationActionAll, certificationAction and
	 * enterpriseCertificationActionAll. Renaming that component means editing three ACTION
	 * constants in step.
	 */
	public static final String REGISTER_MODULE = "certificationActionAll";

	public static final String REGISTER_CERT_ACTION = "certification";
	public static final String REGISTER_CERT_MODULE = "certificationAction";

	public static final String REGISTER_EN_ACTION = "certification";
	public static final String REGISTER_EN_MODULE = "enterpriseCertificationActionAll";

	public static final String REGISTER_VALID_ACTION = "messageVerifyService";
	/**
	 * messageVerifyService also backs the ONLINE_EMAIL and ONLINE_SMS pairs, FORGOT_PASS,
	 * FORGOT_FINDPASS_CODE and the image-code pairs. The operation sendSMS here is a different
	 * string from the sendVerifySMS used by ONLINE_SMS_VALID, so the two pairs are not
	 * interchangeable.
	 */
	public static final String REGISTER_VALID_MODULE = "sendSMS";
	/**
	 * ---------------------------------------------注册页面---------------------------------------
	 */

	/**
	 * 登陆获得验证码
	 */
	public static final String LOGIN_GETCODE_ACTION = "mobileLogin";
	/**
	 * Shares its ACTION value with LOGIN_ACTION. Only the MODULE value separates this request from
	 * the login itself.
	 */
	public static final String LOGIN_GETCODE_MODULE = "sendLoginMobileCode";

	/**
	 * -------------------------------------------Banner以及求助页面------------------------------
	 */

	public static final String MAIN_BANNER_ACTION = "mobileADService";
	public static final String MAIN_BANNER_MODULE = "findTypes";
	/**
	 * MAIN_BANNER_ACTION and MAIN_BANNER_ACTION1 differ only in letter case: mobileADService
	 * versus mobileAdService. Because String.equals is case-sensitive, these are two distinct
	 * values, and each must stay with its own operation, findTypes or queryMobileAdList.
	 */
	public static final String MAIN_BANNER_ACTION1 = "mobileAdService";
	public static final String MAIN_BANNER_MODULE1 = "queryMobileAdList";

	/**
	 * -------------------------------------------Banner以及求助页面------------------------------
	 */

	/**
	 * ---------------------------------------首页
	 * 功能模块等------------------------------------
	 */
	// 获得菜单列表
	public static final String MAIN_MENU_ACTION = "mobileMenu";
	/**
	 * This is the only pair on the mobileMenu component, so changing its value affects no other
	 * request in this class.
	 */
	public static final String MAIN_MENU_MODULE = "queryMenuList";

	// 获得待办
	public static final String MAIN_TODO_ACTION = "infoList";
	public static final String MAIN_TODO_MODULE = "toDoList";

	// 获得金盘待办提醒
	public static final String MAIN_SH_DEAL_ACTION = "doneList";
	/**
	 * doneList is shared with JUMPID_ACTION. Both suffixed variants, MAIN_SH_DEAL_*1 and
	 * JUMPID_*1, move to queryArticlesListService, which many suffixed pairs in this class also
	 * target.
	 */
	public static final String MAIN_SH_DEAL_MODULE = "getDoneList";

	public static final String MAIN_SH_DEAL_ACTION1 = "queryArticlesListService";
	/**
	 * The suffixed variant sends queryIndexBargainList, while the unsuffixed pair sends
	 * getDoneList. The two pairs for this feature therefore reach different components with
	 * different operation names.
	 */
	public static final String MAIN_SH_DEAL_MODULE1 = "queryIndexBargainList";

	// 获得上海 消息通知
	public static final String MAIN_SH_NOTICE_ACTION = "countryMessage";
	/**
	 * countryMessage serves both this pair (getMessageList) and MAIN_SH_NEWS (getNewsList). Their
	 * suffixed variants split across two components, countryMessageService and countryNewsService.
	 */
	public static final String MAIN_SH_NOTICE_MODULE = "getMessageList";

	public static final String MAIN_SH_NOTICE_ACTION1 = "countryMessageService";
	public static final String MAIN_SH_NOTICE_MODULE1 = "queryCountryMessageList";

	// 获得上海 国资动态
	public static final String MAIN_SH_NEWS_ACTION = "countryMessage";
	public static final String MAIN_SH_NEWS_MODULE = "getNewsList";

	public static final String MAIN_SH_NEWS_ACTION1 = "countryNewsService";
	/**
	 * The suffix-1 news pair uses countryNewsService with queryCountryNewsList. No other constant
	 * in this class names that component.
	 */
	public static final String MAIN_SH_NEWS_MODULE1 = "queryCountryNewsList";

	// 获取待审批
	public static final String MAIN_CONTRACT_COLLECT_ACTION = "mobileContractManageService";
	/**
	 * mobileContractManageService also backs the contract-payment, contract-detail and
	 * search-condition pairs. Here the operation is contractPayment, which is a different string
	 * from receivablesProject used by CONTRACT_COLLECT despite the similar constant names.
	 */
	public static final String MAIN_CONTRACT_COLLECT_MODULE = "contractPayment";

	// 获取资产清查广告图片
	public static final String ADIMG_GETADIMGLIST_ACTION = "adimg";
	/**
	 * This is the only pair on the adimg component. The operation value getADImgList must keep its
	 * uppercase letters exactly, since matching is case-sensitive.
	 */
	public static final String ADIMG_GETADIMGLIST_MODULE = "getADImgList";

	// 获得跳转ID
	public static final String JUMPID_ACTION = "doneList";
	/**
	 * Uses the same doneList component as MAIN_SH_DEAL_ACTION, with getJumpID as the operation.
	 */
	public static final String JUMPID_MODULE = "getJumpID";

	public static final String JUMPID_ACTION1 = "queryArticlesListService";
	/**
	 * The suffixed variant sends querySkipLinkID to queryArticlesListService in place of getJumpID
	 * on doneList.
	 */
	public static final String JUMPID_MODULE1 = "querySkipLinkID";

	// 猜你喜欢
	public static final String GUESS_LIST_ACTION = "guessYouLikeService";
	/**
	 * queryList is a common operation value here. REPORT_FORM, CONTRACT_PAY_MY_ORDER,
	 * USERMANAGEMENT_LIST, SHAREHOLDER_DIVIDEND_LIST, ONLINE_LIST and others use it too, so only
	 * the ACTION value (guessYouLikeService) makes this pair unique.
	 */
	public static final String GUESS_LIST_MODULE = "queryList";

	/**
	 * ---------------------------------------首页
	 * 功能模块等------------------------------------
	 */

	/**
	 * ---------------------------------------拍卖,挂牌,招标,公告
	 * ------------------------------------
	 */
	// 拍卖列表
	public static final String AUCTIONSLIST_ACTION = "uncatcheAssetProvider";
	/**
	 * AUCTIONSLIST, GOVERNMENTWORK, TANDER_LIST, ANNOUNCEMENT, TURNOVER_LIST and TANDER_SEARCH all
	 * send doQuery as the operation. Only their ACTION values select the data set, so doQuery on
	 * its own does not identify which list is meant.
	 */
	public static final String AUCTIONSLIST_MODULE = "doQuery";

	// 挂牌列表
	public static final String GOVERNMENTWORK_ACTION = "cityWorkProvider";
	public static final String GOVERNMENTWORK_MODULE = "doQuery";

	// 招标列表
	public static final String TANDER_LIST_ACTION = "inviteAticleProvider";
	public static final String TANDER_LIST_MODULE = "doQuery";

	// 公告列表
	public static final String ANNOUNCEMENT_ACTION = "assetBusinessProvider";
	public static final String ANNOUNCEMENT_MODULE = "doQuery";

	// 成交列表
	public static final String TURNOVER_LIST_ACTION = "assetBargainProvider";
	public static final String TURNOVER_LIST_MODULE = "doQuery";

	public static final String TURNOVER_LIST_ACTION1 = "queryArticlesListService";
	/**
	 * TURNOVER_LIST_*1 carries the pair queryArticlesListService and queryDealList. REQUIRE_*1,
	 * AUCTIONSLIST_*1, TANDER_LIST_*1 and ANNOUNCEMENT_*1 carry exactly the same two strings, so
	 * these five pairs are indistinguishable by value.
	 */
	public static final String TURNOVER_LIST_MODULE1 = "queryDealList";

	// 招标查询
	public static final String TANDER_SEARCH_ACTION = "inviteAticleProvider";
	/**
	 * This pair has the same values as TANDER_LIST (inviteAticleProvider, doQuery). By these
	 * strings alone, a search and a plain list request look identical.
	 */
	public static final String TANDER_SEARCH_MODULE = "doQuery";

	/**
	 * ---------------------------------------拍卖,挂牌,招标,公告
	 * ------------------------------------
	 */
	/**
	 * ---------------------------------------我的求购
	 * ------------------------------------
	 */

	// 发布需求
	public static final String MREQUIREINFO_RELEASE_ACTION = "mrequireinfoservice";
	/**
	 * mrequireinfoservice is all lowercase and is a separate value from requireInfoService. Pairs
	 * without the suffix in this section mostly use the former, and the suffixed pairs use the
	 * latter.
	 */
	public static final String MREQUIREINFO_RELEASE_MODULE = "save";

	// 我的需求
	public static final String MREQUIREINFO_MINE_ACTION = "mrequireinfoservice";
	/**
	 * mydata on mrequireinfoservice, whose suffixed counterpart MREQUIREINFO_MINE_*1 sends
	 * queryRequireList to requireInfoService instead.
	 */
	public static final String MREQUIREINFO_MINE_MODULE = "mydata";

	// 更新我的需求状态
	public static final String MREQUIREINFO_CHANGESTATE_ACTION = "requireInfoService";
	/**
	 * Although its prefix is MREQUIREINFO, this pair uses requireInfoService rather than
	 * mrequireinfoservice, with setSwitchByRequireInfo as the operation.
	 */
	public static final String MREQUIREINFO_CHANGESTATE_MODULE = "setSwitchByRequireInfo";
	
	
	public static final String REQUIREINFO_INSERMOBILE_ACTION="requireInfoService";
	/**
	 * This pair has no descriptive comment. By its values it sends insertMobileRequireInfoUser to
	 * requireInfoService, the component used by the suffixed buy-request pairs.
	 */
	public static final String REQUIREINFO_INSERMOBILE_MODULE="insertMobileRequireInfoUser";
	

	// 发布求购信息接口
	public static final String MREQUIREINFO_RELEASE_ACTION1 = "requireInfoService";
	/**
	 * Suffixed partner of MREQUIREINFO_RELEASE. It replaces save on mrequireinfoservice with
	 * addRequireInfo on requireInfoService.
	 */
	public static final String MREQUIREINFO_RELEASE_MODULE1 = "addRequireInfo";

	// 我的求购
	public static final String MREQUIREINFO_MINE_ACTION1 = "requireInfoService";
	public static final String MREQUIREINFO_MINE_MODULE1 = "queryRequireList";

	// 求购信息匹配推送给需求方(获得推荐记录)
	public static final String MREQUIREINFO_MINE_PUSH_ACTION = "requireInfoService";
	/**
	 * This pair has the same descriptive comment as MREQUIREINFO_GETRECOMDATA but different
	 * values. Here it is queryPushMessage on requireInfoService. There it is getrecomdata on
	 * mrequireinfoservice, and its suffixed form is getInvitesByRequireInfo.
	 */
	public static final String MREQUIREINFO_MINE_PUSH_MODULE = "queryPushMessage";

	// 我的求购信息退回编辑
	public static final String MREQUIREINFO_EDIT_ACTION1 = "requireInfoService";
	/**
	 * Suffixed partner of MREQUIREINFO_EDIT, but the operation differs in kind: updateRequireInfo
	 * here versus edit on mrequireinfoservice there.
	 */
	public static final String MREQUIREINFO_EDIT_MODULE1 = "updateRequireInfo";

	// 我的求购信息删除
	public static final String MREQUIREINFO_DELETE_ACTION1 = "requireInfoService";
	/**
	 * Suffixed partner of MREQUIREINFO_DELETE. It sends deleteRequireInfo to requireInfoService
	 * instead of delete to mrequireinfoservice.
	 */
	public static final String MREQUIREINFO_DELETE_MODULE1 = "deleteRequireInfo";

	// 根据编号获得发布求购信息中详情
	public static final String MREQUIREINFO_EDIT_ACTION = "mrequireinfoservice";
	public static final String MREQUIREINFO_EDIT_MODULE = "edit";

	// 求购信息匹配推送给需求方(获得推荐记录)
	public static final String MREQUIREINFO_GETRECOMDATA_ACTION = "mrequireinfoservice";
	public static final String MREQUIREINFO_GETRECOMDATA_MODULE = "getrecomdata";

	public static final String MREQUIREINFO_GETRECOMDATA_ACTION1 = "requireInfoService";
	public static final String MREQUIREINFO_GETRECOMDATA_MODULE1 = "getInvitesByRequireInfo";

	// 获得求购辅助信息(详情调用)
	public static final String MREQUIREINFO_GETMROBJ_ACTION = "mrequireinfoservice";
	public static final String MREQUIREINFO_GETMROBJ_MODULE = "getmrobj";

	public static final String MREQUIREINFO_GETMROBJ_ACTION1 = "requireInfoService";
	/**
	 * getRequireInfoByFid on requireInfoService replaces getmrobj on mrequireinfoservice for the
	 * suffixed form of this lookup.
	 */
	public static final String MREQUIREINFO_GETMROBJ_MODULE1 = "getRequireInfoByFid";

	// 我的产权删除
	public static final String MREQUIREINFO_DELETE_ACTION = "mrequireinfoservice";
	public static final String MREQUIREINFO_DELETE_MODULE = "delete";

	// 获取验证码接口
	public static final String MREQUIREINFO_GETCODE_ACTION = "mrequireinfoservice";
	public static final String MREQUIREINFO_GETCODE_MODULE = "getcode";

	public static final String MREQUIREINFO_GETCODE_ACTION1 = "verificationCodeService";
	/**
	 * verificationCodeService appears only in this suffixed pair. The unsuffixed getcode pair
	 * stays on mrequireinfoservice.
	 */
	public static final String MREQUIREINFO_GETCODE_MODULE1 = "sendCode";

	// 获取手机验证码接口
	public static final String MREQUIREINFO_GETTELCODE_ACTION = "requireInfoService";
	/**
	 * mobileValidator is sent to requireInfoService. It is a separate operation from getcode and
	 * sendCode in the pairs just above.
	 */
	public static final String MREQUIREINFO_GETTELCODE_MODULE = "mobileValidator";

	// 获取资产类型
	public static final String MREQUIREINFO_GETRESTYPE_ACTION = "requireInfoService";
	public static final String MREQUIREINFO_GETRESTYPE_MODULE  = "getAssetType";

	// 获取图片验证码
	public static final String MREQUIREINFO_GETIMAGECODE_ACTION = "requireInfoService";
	/**
	 * The operation name buildCode also appears on messageVerifyService in
	 * PRESON_INFO_SAVE_CHECK_GETIMAGECODE and FORGOT_FINDPASS_IMAGECODE. This pair differs from
	 * those only by its ACTION value.
	 */
	public static final String MREQUIREINFO_GETIMAGECODE_MODULE = "buildCode";

	/**
	 * ---------------------------------------我的求购
	 * ------------------------------------
	 */

	// 我的产权列表
	public static final String REQUIRE_ACTION = "requireInfoDataProvider";
	/**
	 * requireInfoDataProvider with doQuery follows the same provider-plus-doQuery shape as the
	 * auction, tender and announcement lists above.
	 */
	public static final String REQUIRE_MODULE = "doQuery";

	public static final String REQUIRE_ACTION1 = "queryArticlesListService";
	public static final String REQUIRE_MODULE1 = "queryDealList";

	// 投标人报名
	public static final String TANDER_REGISTER_ACTION = "intendedPersonRegistration";
	public static final String TANDER_REGISTER_MODULE = "add";
	
	public static final String TANDER_REGISTER_ACTION1 = "intendedPersonRegistrationService";
	/**
	 * Each TANDER_REGISTER* pair without a suffix uses intendedPersonRegistration, and each
	 * suffixed one uses intendedPersonRegistrationService. The two values differ only by the
	 * trailing Service, and the operation names change too: add becomes addIntendedPerson.
	 */
	public static final String TANDER_REGISTER_MODULE1 = "addIntendedPerson";

	// 根据编号获得投标人信息
	public static final String TANDER_REGISTERDATA_ACTION = "intendedPersonRegistration";
	public static final String TANDER_REGISTERDATA_MODULE = "getByID";
	
	public static final String TANDER_REGISTERDATA_ACTION1 = "intendedPersonRegistrationService";
	/**
	 * getByID on the unsuffixed component becomes queryById on the suffixed one. Note the
	 * different casing of the Id part in the two operation values.
	 */
	public static final String TANDER_REGISTERDATA_MODULE1 = "queryById";

	// 投标人修改报名信息
	public static final String TANDER_REGISTEREDIT_ACTION = "intendedPersonRegistration";
	public static final String TANDER_REGISTEREDIT_MODULE = "update";
	
	public static final String TANDER_REGISTEREDIT_ACTION1 = "intendedPersonRegistrationService";
	/**
	 * update becomes updateIntendedPerson on intendedPersonRegistrationService.
	 */
	public static final String TANDER_REGISTEREDIT_MODULE1 = "updateIntendedPerson";

	// 投标人删除报名信息
	public static final String TANDER_REGISTERDELETE_ACTION = "intendedPersonRegistration";
	public static final String TANDER_REGISTERDELETE_MODULE = "del";
	
	public static final String TANDER_REGISTERDELETE_ACTION1 = "intendedPersonRegistrationService";
	/**
	 * del becomes delIntendedPerson on intendedPersonRegistrationService.
	 */
	public static final String TANDER_REGISTERDELETE_MODULE1 = "delIntendedPerson";

	
	// 投标人是否可以进入该局
	public static final String TANDER_REGISTERCHECKTYPE_ACTION = "intendedPersonRegistrationService";
	/**
	 * This pair has no unsuffixed counterpart. It uses intendedPersonRegistrationService directly,
	 * with checkTypeById.
	 */
	public static final String TANDER_REGISTERCHECKTYPE_MODULE = "checkTypeById";

	// 获得区划列表
	public static final String REGOIN_ACTION = "intendedPersonRegistrationService";
	/**
	 * Also on intendedPersonRegistrationService, with queryDivisionList as the operation, although
	 * its constant prefix is REGOIN rather than TANDER.
	 */
	public static final String REGOIN_MODULE = "queryDivisionList";
	
	public static final String AUCTIONSLIST_ACTION1 = "queryArticlesListService";
	/**
	 * Same two strings as TURNOVER_LIST_*1, REQUIRE_*1, TANDER_LIST_*1 and ANNOUNCEMENT_*1:
	 * queryArticlesListService and queryDealList.
	 */
	public static final String AUCTIONSLIST_MODULE1 = "queryDealList";

	public static final String GOVERNMENTWORK_ACTION1 = "queryArticlesListService";
	/**
	 * Unlike the neighbouring suffixed list pairs, this one sends queryArticlesList, not
	 * queryDealList. It shares that exact pair with REGULATIONLIST_*1.
	 */
	public static final String GOVERNMENTWORK_MODULE1 = "queryArticlesList";

	public static final String TANDER_LIST_ACTION1 = "queryArticlesListService";
	public static final String TANDER_LIST_MODULE1 = "queryDealList";

	public static final String ANNOUNCEMENT_ACTION1 = "queryArticlesListService";
	public static final String ANNOUNCEMENT_MODULE1 = "queryDealList";

	/**
	 * =============================邮箱验证=====================================
	 * ============================================
	 */
	// 获取邮箱验证码
	public static final String ONLINE_EMAIL_VALID_ACTION = "messageVerifyService";
	/**
	 * The email pairs send sendEmail to request a code and verifyEmail to check it. Both go to
	 * messageVerifyService, so the operation value alone decides which step runs.
	 */
	public static final String ONLINE_EMAIL_VALID_MODULE = "sendEmail";

	// 校验邮箱
	public static final String ONLINE_EMAIL_CHECK_ACTION = "messageVerifyService";
	public static final String ONLINE_EMAIL_CHECK_MODULE = "verifyEmail";

	// 获取短信验证码
	public static final String ONLINE_SMS_VALID_ACTION = "messageVerifyService";
	/**
	 * sendVerifySMS requests an SMS code and verifySMS in the next pair checks it, both on
	 * messageVerifyService.
	 */
	public static final String ONLINE_SMS_VALID_MODULE = "sendVerifySMS";

	// 校验短信验证码
	public static final String ONLINE_SMS_CHECK_ACTION = "messageVerifyService";
	public static final String ONLINE_SMS_CHECK_MODULE = "verifySMS";

	/**
	 * =============================邮箱验证=====================================
	 * ============================================
	 */

	/**
	 * -----------------------------我要买单---------------------------------
	 * ---------------------------------------------
	 */

	// 拍卖详情中 我要买单
	public static final String CONTRACT_PAY_ZONE_ACTION = "mobileContractManageService";
	/**
	 * The purchase-payment pairs CONTRACT_PAY_ZONE, _LIST and _DETAIL all use
	 * mobileContractManageService. Their operations are stayPayContractSelect, stayPayContractList
	 * and stayPayContractInfo.
	 */
	public static final String CONTRACT_PAY_ZONE_MODULE = "stayPayContractSelect";

	// 可支付列表
	public static final String CONTRACT_PAY_LIST_ACTION = "mobileContractManageService";
	public static final String CONTRACT_PAY_LIST_MODULE = "stayPayContractList";

	// 选择应收期数进入
	public static final String CONTRACT_PAY_DETAIL_ACTION = "mobileContractManageService";
	public static final String CONTRACT_PAY_DETAIL_MODULE = "stayPayContractInfo";

	// 我的订单
	public static final String CONTRACT_PAY_MY_ORDER_ACTION = "aPPOrdersService";
	/**
	 * aPPOrdersService begins with a lowercase a followed by uppercase PP. It also backs the
	 * cancel, detail, pay-again, create and GUANPAYCHECKORDER pairs, which must all use this exact
	 * casing.
	 */
	public static final String CONTRACT_PAY_MY_ORDER_MODULE = "queryList";

	// 取消订单
	public static final String CONTRACT_PAY_MY_ORDER_CANCLE_ACTION = "aPPOrdersService";
	public static final String CONTRACT_PAY_MY_ORDER_CANCLE_MODULE = "cancel";

	// 订单详情
	public static final String CONTRACT_PAY_MY_ORDER_DETAIL_ACTION = "aPPOrdersService";
	public static final String CONTRACT_PAY_MY_ORDER_DETAIL_MODULE = "queryOrder";

	// 再次支付中待支付
	public static final String CONTRACT_PAY_ORDER_AGAIN_PENDING_ACTION = "aPPOrdersService";
	/**
	 * payAgainPending and payAgainPaymentFailed are separate operations on aPPOrdersService, one
	 * for each pay-again outcome named in the comments.
	 */
	public static final String CONTRACT_PAY_ORDER_AGAIN_PENDING_MODULE = "payAgainPending";

	// 再次支付中失败
	public static final String CONTRACT_PAY_ORDER_AGAIN_FAIL_ACTION = "aPPOrdersService";
	public static final String CONTRACT_PAY_ORDER_AGAIN_FAIL_MODULE = "payAgainPaymentFailed";

	// 生成订单
	public static final String CONTRACT_PAY_ORDER_CREATE_ACTION = "aPPOrdersService";
	/**
	 * create on aPPOrdersService. The same component handles the order list (queryList), cancel
	 * and queryOrder.
	 */
	public static final String CONTRACT_PAY_ORDER_CREATE_MODULE = "create";
	
	//查询银行渠道
	public static final String CONTRACT_PAY_QUERY_BANKCHANNE_ACTION = "aPPChanneService";
	/**
	 * aPPChanneService with queryChanne is the only pair on that component. Both values are
	 * spelled as shown, and a caller must send them unchanged.
	 */
	public static final String CONTRACT_PAY_QUERY_BANKCHANNE_MODULE= "queryChanne";

	/**
	 * -----------------------------我要买单---------------------------------
	 * ---------------------------------------------
	 */

	/**
	 * -----------------------------统计报表---------------------------------
	 * ---------------------------------------------
	 */
	// 分析模块列表
	public static final String REPORT_ANALYSIS_ACTION = "mobileStatisticalFormService";
	/**
	 * mobileStatisticalFormService backs every report pair in this section except
	 * REPORT_PROCESS_ORIENTED. It also backs CHECKBACK, LIST_SEARCH_REPORT and
	 * LIST_SEARCH_ANALYSIS further down.
	 */
	public static final String REPORT_ANALYSIS_MODULE = "statementAnalysisList";

	// 分析模块WEB展示
	public static final String REPORT_ANALYSIS_QUERYHTML_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_ANALYSIS_QUERYHTML_MODULE = "statementAnalysisHTML";

	// 报表列表
	public static final String REPORT_FORM_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_FORM_MODULE = "queryList";

	// 查询
	public static final String REPORT_QUERYHTML_ACTION = "mobileStatisticalFormService";
	/**
	 * queryHtml pairs with REPORT_FORM's queryList in the same way that statementAnalysisHTML
	 * pairs with statementAnalysisList for analysis modules.
	 */
	public static final String REPORT_QUERYHTML_MODULE = "queryHtml";

	// 报表审批
	public static final String REPORT_APPROVAL_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_APPROVAL_MODULE = "approve";

	// 报表查询条件
	public static final String REPORT_SELECTLIST_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_SELECTLIST_MODULE = "selectList";

	// 执行退回
	public static final String REPORT_BACK_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_BACK_MODULE = "backAction";

	// 获得退回的业务列表
	public static final String REPORT_BACK_LIST_ACTION = "mobileStatisticalFormService";
	/**
	 * sendBack fetches the returned list, while backAction in the pair above performs the return.
	 * The two operations share a component, so swapping the MODULE values swaps the behaviour
	 * requested.
	 */
	public static final String REPORT_BACK_LIST_MODULE = "sendBack";

	// 报表详情
	public static final String REPORT_DETAIL_ACTION = "mobileStatisticalFormService";
	public static final String REPORT_DETAIL_MODULE = "queryDetails";

	// 报表流程
	public static final String REPORT_PROCESS_ORIENTED_ACTION = "mobileWorkflowService";
	/**
	 * mobileWorkflowService appears only here, so this is the one report pair that leaves
	 * mobileStatisticalFormService.
	 */
	public static final String REPORT_PROCESS_ORIENTED_MODULE = "toWorkflow";
	/**
	 * -----------------------------统计报表---------------------------------
	 * ---------------------------------------------
	 */

	/**
	 * -----------------------------稽查相关---------------------------------
	 * ---------------------------------------------
	 */

	// 检索
	public static final String LIST_SEARCH_ACTION = "getDataProvide";
	/**
	 * getDataProvide with getCond is the unsuffixed search-criteria pair. Its suffixed form sends
	 * getSearchCriteria to queryArticlesListService.
	 */
	public static final String LIST_SEARCH_MODULE = "getCond";

	public static final String LIST_SEARCH_ACTION1 = "queryArticlesListService";
	public static final String LIST_SEARCH_MODULE1 = "getSearchCriteria";

	/**
	 * -----------------------------稽查相关---------------------------------
	 * ---------------------------------------------
	 */

	/**
	 * ---------------------------金盘和消息---------------------------------
	 * --------------------------------------------
	 */
	// 金盘消息列表
	public static final String LIST_DETAIL_DEAL_ACTION = "dealDetailProvider";
	/**
	 * dealDetailProvider is used only by this pair, again with the shared doQuery operation.
	 */
	public static final String LIST_DETAIL_DEAL_MODULE = "doQuery";

	// 根据id相近推荐列表 招标类招标详情中
	public static final String LIST_DETAIL_INVITE_ACTION = "inviteAticleProvider";
	/**
	 * inviteAticleProvider also backs TANDER_LIST and TANDER_SEARCH. Here the operation is doList
	 * rather than doQuery, which is what sets this request apart.
	 */
	public static final String LIST_DETAIL_INVITE_MODULE = "doList";
	
	public static final String LIST_DETAIL_INVITE_ACTION1 = "queryArticlesListService";
	/**
	 * findSimilar on queryArticlesListService is the suffixed form of the doList request.
	 */
	public static final String LIST_DETAIL_INVITE_MODULE1 = "findSimilar";

	// 获得系统公告信息列表
	public static final String SYSTEM_NOTICE_ACTION = "infoList";
	/**
	 * SYSTEM_NOTICE and NOTICE_INFORM carry identical values (infoList, getInformDetails). Both
	 * constants resolve to the same interned strings, and nothing in their values tells them
	 * apart.
	 */
	public static final String SYSTEM_NOTICE_MODULE = "getInformDetails";

	// 公告详情
	public static final String NOTICE_INFORM_ACTION = "infoList";
	public static final String NOTICE_INFORM_MODULE = "getInformDetails";

	// 消息通知列表
	public static final String MESSAGE_SYSTEM_ACTION = "infoList";
	/**
	 * getSysNoticesg returns the list and getSysNoticesgDetails in the next pair the detail. Both
	 * are on infoList, and the values keep the exact spelling shown.
	 */
	public static final String MESSAGE_SYSTEM_MODULE = "getSysNoticesg";

	// 消息通知详情
	public static final String MESSAGE_SYSTEM_DETAIL_ACTION = "infoList";
	public static final String MESSAGE_SYSTEM_DETAIL_MODULE = "getSysNoticesgDetails";

	/**
	 * ---------------------------金盘和消息---------------------------------
	 * --------------------------------------------
	 */

	/**
	 * ---------------------------资产----------------------------------------
	 * -----------------------------------------
	 */

	// 资产明细
	public static final String ASSETSLIST_ACTION = "mobileAssetsService";
	/**
	 * Every asset pair in this section except ASSETS_TUBE uses mobileAssetsService, and each sends
	 * its own query operation. ASSETS_TUBE switches to mobileAssetsReportService.
	 */
	public static final String ASSETSLIST_MODULE = "queryAssetsList";

	// 资产明细基本信息
	public static final String ASSET_BASIC_ACTION = "mobileAssetsService";
	public static final String ASSET_BASIC_MODULE = "queryAssetsDetailForBasic";

	// 资产明细应收信息
	public static final String ASSET_CONTRACT_ACTION = "mobileAssetsService";
	public static final String ASSET_CONTRACT_MODULE = "queryAssetsDetailForRelatedContracts";

	// 资产明细非应收信息
	public static final String ASSET_OTHER_ACTION = "mobileAssetsService";
	public static final String ASSET_OTHER_MODULE = "queryAssetsDetailForOther";

	// 子资产列表
	public static final String ASSET_CHILD_ACTION = "mobileAssetsService";
	public static final String ASSET_CHILD_MODULE = "queryChildAssetsList";

	// 资产 运营管理
	public static final String ASSETS_TUBE_ACTION = "mobileAssetsReportService";
	/**
	 * collectiveAssetsState on mobileAssetsReportService is the only pair on that component.
	 */
	public static final String ASSETS_TUBE_MODULE = "collectiveAssetsState";

	/**
	 * ---------------------------资产----------------------------------------
	 * -----------------------------------------
	 */

	/**
	 * ------------------------------留言提醒-----------------------------------
	 * ------------------------------------------
	 */
	// 保存token
	public static final String PUSH_TOKEN_ACTION = "mobilePush";
	/**
	 * mobilePush backs all eight pairs in this message-settings section. The operation value alone
	 * separates savePust, updateSetMenu, querySetMenu, the OrgType variants, messageDelete,
	 * messageClassification and messageCount.
	 */
	public static final String PUSH_TOKEN_MODULE = "savePust";

	// 更改设置
	public static final String SETTINGS_UPDATE_ACTION = "mobilePush";
	public static final String SETTINGS_UPDATE_MODULE = "updateSetMenu";

	// 查询设置
	public static final String SETTINGS_ACTION = "mobilePush";
	public static final String SETTINGS_MODULE = "querySetMenu";

	// 查询设置机构旧版本
	public static final String SETTINGS_ORG_ACTION = "mobilePush";
	/**
	 * querySetMenuOrgType and updateSetMenuOrgType are the organisation-type versions of
	 * querySetMenu and updateSetMenu on the same component.
	 */
	public static final String SETTINGS_ORG_MODULE = "querySetMenuOrgType";

	// 清除消息接口
	public static final String MESSAGE_READ_ACTION = "mobilePush";
	public static final String MESSAGE_READ_MODULE = "messageDelete";

	// 查询消息分类和未读分类数量
	public static final String MESSAGE_CLASSIFY_ACTION = "mobilePush";
	public static final String MESSAGE_CLASSIFY_MODULE = "messageClassification";

	// 查询未读信息数量
	public static final String MESSAGE_COUNT_ACTION = "mobilePush";
	public static final String MESSAGE_COUNT_MODULE = "messageCount";

	// 更改设置机构旧版本
	public static final String SETTINGS_UPDATE_ORG_ACTION = "mobilePush";
	public static final String SETTINGS_UPDATE_ORG_MODULE = "updateSetMenuOrgType";

	/**
	 * ------------------------------留言消息-----------------------------------
	 * ------------------------------------------
	 */

	/**
	 * ---------------------------用户个人信息---------------------------------
	 * --------------------------
	 */
	// 获取个人基本信息
	public static final String PRESON_INFO_ACTION = "userInfo";
	/**
	 * userInfo backs most pairs in this personal-information section. The exceptions are the
	 * image-code, reset-password and find-password-code pairs, which use messageVerifyService.
	 */
	public static final String PRESON_INFO_MODULE = "findUser";

	// 修改个人密码时验证旧密码
	public static final String PRESON_INFO_SAVE_ACTION = "userInfo";
	public static final String PRESON_INFO_SAVE_MODULE = "updateUserByBidder";

	public static final String PRESON_INFO_SAVE_CHECK_ACTION = "userInfo";
	public static final String PRESON_INFO_SAVE_CHECK_MODULE = "verify";

	public static final String PRESON_INFO_SAVE_CHECK_GETIMAGECODE_ACTION = "messageVerifyService";
	/**
	 * This pair has the same values as FORGOT_FINDPASS_IMAGECODE (messageVerifyService,
	 * buildCode). Both constants name the identical request.
	 */
	public static final String PRESON_INFO_SAVE_CHECK_GETIMAGECODE_MODULE = "buildCode";

	public static final String PRESON_INFO_SAVE_CHECK_GETCODE_ACTION = "userInfo";
	/**
	 * This pair has the same values as CHANGEPASS_GETCODE (userInfo, sendUpdatePwdSMS), so either
	 * constant produces the same strings.
	 */
	public static final String PRESON_INFO_SAVE_CHECK_GETCODE_MODULE = "sendUpdatePwdSMS";

	// 修改密码
	public static final String PRESON_CHANGE_PASS_ACTION = "userInfo";
	public static final String PRESON_CHANGE_PASS_MODULE = "updatePassword";

	// 修改密码获取短信验证码
	public static final String CHANGEPASS_GETCODE_ACTION = "userInfo";
	public static final String CHANGEPASS_GETCODE_MODULE = "sendUpdatePwdSMS";

	// 修改头像
	public static final String PRESON_AVATAR_ACTION = "userInfo";
	public static final String PRESON_AVATAR_MODULE = "updateHeadPortrait";

	// 修改个人信息
	public static final String PRESON_UPDATE_INFO_ACTION = "userInfo";
	public static final String PRESON_UPDATE_INFO_MODULE = "updateUser";

	// 忘记密码接口
	public static final String COM_FORGOT_PASS_ACTION = "userInfo";
	/**
	 * resetPasswordNew on userInfo and resetPassword on messageVerifyService in the next pair are
	 * different operations on different components, even though both concern passwords.
	 */
	public static final String COM_FORGOT_PASS_MODULE = "resetPasswordNew";

	// 重置密码
	public static final String FORGOT_PASS_ACTION = "messageVerifyService";
	public static final String FORGOT_PASS_MODULE = "resetPassword";

	// 找回密码获取短信验证码
	public static final String FORGOT_FINDPASS_CODE_ACTION = "messageVerifyService";
	public static final String FORGOT_FINDPASS_CODE_MODULE = "sendRetrievePasswordVerify";

	// 找回密码获取图片验证码
	public static final String FORGOT_FINDPASS_IMAGECODE_ACTION = "messageVerifyService";
	public static final String FORGOT_FINDPASS_IMAGECODE_MODULE = "buildCode";

	// 忘记登陆名接口
	public static final String FORGOT_LOGINNAME_CODE_ACTION = "userInfo";
	/**
	 * findLoginName and the two check pairs that follow all go to userInfo. Their operations are
	 * checkLegalNameAndLegalCardForLoginName and checkMobilePhoneCodeForLoginName.
	 */
	public static final String FORGOT_LOGINNAME_CODE_MODULE = "findLoginName";

	// 验证忘记登陆名的法人、营业执照是否合法
	public static final String CHECK_LOGINNAME_INFO_ACTION = "userInfo";
	public static final String CHECK_LOGINNAME_INFO_MODULE = "checkLegalNameAndLegalCardForLoginName";

	// 验证忘记登陆名手机验证码是否合法
	public static final String CHECK_LOGINNAME_CODE_ACTION = "userInfo";
	public static final String CHECK_LOGINNAME_CODE_MODULE = "checkMobilePhoneCodeForLoginName";

	/**
	 * ---------------------------客户管理----------------------------------
	 * ----------------------------
	 */

	// 获得用户列表
	public static final String USERMANAGEMENT_LIST_ACTION = "mobileUserService";
	/**
	 * mobileUserService backs both user-management pairs, with queryList for the list and
	 * enableDisable for toggling a user.
	 */
	public static final String USERMANAGEMENT_LIST_MODULE = "queryList";

	// 启用禁用用户
	public static final String USERMANAGEMENT_DO_ACTION = "mobileUserService";
	public static final String USERMANAGEMENT_DO_MODULE = "enableDisable";

	/**
	 * ---------------------------客户管理----------------------------------
	 * ----------------------------
	 */

	/**
	 * -------------------------修改手机号码-------------------------------------
	 */

	// 校验身份证或营业执照
	public static final String CHECK_CARD_NO_FOR_MODIFY_ACTION = "mobileMemberService";
	/**
	 * The phone-change flow crosses components. checkMobileCarNo goes to mobileMemberService,
	 * while the SMS send and check pairs go to userInfo.
	 */
	public static final String CHECK_CARD_NO_FOR_MODIFY_MODULE = "checkMobileCarNo";

	// 发送短信验证码
	public static final String MODIFY_PHONE_CODE_ACTION = "userInfo";
	public static final String MODIFY_PHONE_CODE_MODULE = "updateMobilePhoneSendSMS";

	// 验证短信验证码
	public static final String CHECK_MODIFY_PHONE_CODE_ACTION = "userInfo";
	/**
	 * checkMobilePhoneCode differs from checkMobilePhoneCodeForLoginName used by
	 * CHECK_LOGINNAME_CODE, though both are on userInfo.
	 */
	public static final String CHECK_MODIFY_PHONE_CODE_MODULE = "checkMobilePhoneCode";

	/**
	 * -------------------------修改手机号码-------------------------------------
	 */

	/**
	 * ----------------------------统计报表-----------------------------------
	 * ----------------------------
	 */
	// 确认对账
	public static final String CHECKBACK_ACTION = "mobileStatisticalFormService";
	/**
	 * checkBack is on the same mobileStatisticalFormService as the report pairs earlier in the
	 * class.
	 */
	public static final String CHECKBACK_MODULE = "checkBack";

	/**
	 * ----------------------------统计报表-----------------------------------
	 * ----------------------------
	 */

	/**
	 * 
	 * 合同列表查询---------------------------------------------------
	 * --------------------------------
	 */
	public static final String LIST_SEARCH_REPORT_ACTION = "mobileStatisticalFormService";
	/**
	 * getSeek and statementAnalysisSeek give search conditions for reports and analysis modules,
	 * both on mobileStatisticalFormService.
	 */
	public static final String LIST_SEARCH_REPORT_MODULE = "getSeek";

	public static final String LIST_SEARCH_ANALYSIS_ACTION = "mobileStatisticalFormService";
	public static final String LIST_SEARCH_ANALYSIS_MODULE = "statementAnalysisSeek";

	public static final String LIST_SEARCH_FIRST_ACTION = "mobileContractManageService";
	public static final String LIST_SEARCH_FIRST_MODULE = "getSearchCondition";

	public static final String LIST_SEARCH_SECOND_ACTION = "mobileContractManageService";
	/**
	 * LIST_SEARCH_FIRST and LIST_SEARCH_SECOND carry identical values
	 * (mobileContractManageService, getSearchCondition). By these strings alone, the two requests
	 * are the same.
	 */
	public static final String LIST_SEARCH_SECOND_MODULE = "getSearchCondition";

	public static final String CONTRACT_INCREASR_ACTION = "mobileApproveService";
	/**
	 * mobileApproveService also backs the approval, intended-person and project-apply pairs later
	 * in the class. Here it is used with increasingBaseCycleList.
	 */
	public static final String CONTRACT_INCREASR_MODULE = "increasingBaseCycleList"; // 基数与递增比率

	/**
	 * 
	 * 合同列表查询---------------------------------------------------
	 * --------------------------------
	 */

	/**
	 * -----------------------合约管理--------------------------------------
	 * -----------------------------------
	 */

	// 未生效合同列表
	public static final String CONTRACTLIST_ACTION = "mobileContractService";
	/**
	 * The contract pairs alternate between two components. CONTRACTLIST, CONTRACT_BASIC and
	 * CONTRACT_CHANGE use mobileContractService, while the rent, other, collect, plan and info
	 * pairs use mobileContractManageService.
	 */
	public static final String CONTRACTLIST_MODULE = "queryContract";

	// 合同分段信息
	public static final String CONTRACT_BASIC_ACTION = "mobileContractService";
	public static final String CONTRACT_BASIC_MODULE = "queryContractDetailForBasic";

	// 合同应收账款
	public static final String CONTRACT_RENT_ACTION = "mobileContractManageService";
	public static final String CONTRACT_RENT_MODULE = "contractEachShouldReceivables";

	// 合同变更记录
	public static final String CONTRACT_CHANGE_ACTION = "mobileContractService";
	public static final String CONTRACT_CHANGE_MODULE = "queryContractChangeRecord";

	// 合同支出信息
	public static final String CONTRACT_OTHER_ACTION = "mobileContractManageService";
	public static final String CONTRACT_OTHER_MODULE = "otherInformation";

	// 合同归集基本信息
	public static final String CONTRACT_COLLECT_ACTION = "mobileContractManageService";
	public static final String CONTRACT_COLLECT_MODULE = "receivablesProject";

	// 合同计划信息
	public static final String CONTRACT_PLAN_ACTION = "mobileContractManageService";
	public static final String CONTRACT_PLAN_MODULE = "queryPlanList";

	// 合同协议信息
	public static final String CONTRACT_INFO_ACTION = "mobileContractManageService";
	public static final String CONTRACT_INFO_MODULE = "queryProtocolInfo";

	// 流向台账
	public static final String CONTRACT_TUBE_ACTION = "contractStatement";
	/**
	 * Both values of this pair are the same text, contractStatement. Because the values are equal,
	 * a swap of ACTION and MODULE would send identical strings.
	 */
	public static final String CONTRACT_TUBE_MODULE = "contractStatement";

	/**
	 * -----------------------合约管理--------------------------------------
	 * -----------------------------------
	 */

	/**
	* -----------------------------------------------------------------
	* ---------------------- SH Country 区县的合约
	************************************************/

	// 根据id获得的区县的基本信息
	public static final String COUNTRY_CONTRACT_BASIC_ACTION = "countryContract";
	/**
	 * countryContract backs every country-contract pair through MY_CONTRACT_LIST. The asset pairs
	 * that follow move to countryAssetContract.
	 */
	public static final String COUNTRY_CONTRACT_BASIC_MODULE = "countryContractBasic";

	// 区县根据id获得其他信息
	public static final String COUNTRY_CONTRACT_OTHER_ACTION = "countryContract";
	public static final String COUNTRY_CONTRACT_OTHER_MODULE = "countryOtherInformation";

	// 根据id获得的区县的应收账目
	public static final String COUNTRY_CONTRACT_RENT_ACTION = "countryContract";
	public static final String COUNTRY_CONTRACT_RENT_MODULE = "countryContractEachShouldReceivables";

	// 根据id获得区县的归集基本信息
	public static final String COUNTRY_CONTRACT_COLLECT_ACTION = "countryContract";
	public static final String COUNTRY_CONTRACT_COLLECT_MODULE = "countryContractCollection";

	// 区县通过账户名和身份证 获得合同列表的方法
	public static final String COUNTRY_CONTRACT_LIST_ACTION = "countryContract";
	public static final String COUNTRY_CONTRACT_LIST_MODULE = "countryContractList";
	// 村级合同
	public static final String MY_CONTRACT_LIST_ACTION = "countryContract";
	/**
	 * myCountryContractList differs from countryContractList in the pair above only by the my
	 * prefix, on the same component.
	 */
	public static final String MY_CONTRACT_LIST_MODULE = "myCountryContractList";

	// 村级资产列表
	public static final String ASSETS_VILLAGE_LIST_ACTION = "countryAssetContract";
	/**
	 * countryAssetContract backs the village asset list and the three country asset detail pairs.
	 * Each sends its own countryAssets operation.
	 */
	public static final String ASSETS_VILLAGE_LIST_MODULE = "countryAssetsList";

	// 区县资产基本信息
	public static final String ASSET_SH_BASIC_ACTION = "countryAssetContract";
	public static final String ASSET_SH_BASIC_MODULE = "countryAssetsBasic";

	// 区县资产相关合同
	public static final String ASSET_SH_CONTRACT_ACTION = "countryAssetContract";
	public static final String ASSET_SH_CONTRACT_MODULE = "countryAssetsRelatedContracts";

	// 区县资产其他信息
	public static final String ASSET_SH_OTHER_ACTION = "countryAssetContract";
	public static final String ASSET_SH_OTHER_MODULE = "countryAssetsOther";

	/**************************************************
	* -----------------------------------------------------------------
	* ---------------------- SH Country 区县的合约
	************************************************/

	/**
	* -----------------------------------------------------------------
	* ---------------------- CompanyFileTube 静安新增流向台账
	************************************************/

	// 通过城市获得每个区的当前城市的现金账户
	public static final String FINANCIAL_REPORT_ACTION = "mobileRAQService";
	/**
	 * mobileRAQService backs the two accounting-statement pairs. The second sends
	 * publicAccountingStatementsInfo rather than publicAccountingStatements.
	 */
	public static final String FINANCIAL_REPORT_MODULE = "publicAccountingStatements";

	// 获得会计报表 H5
	public static final String FINANCIAL_REPORT_WEB_ACTION = "mobileRAQService";
	public static final String FINANCIAL_REPORT_WEB_MODULE = "publicAccountingStatementsInfo";

	// 获得企业的信息
	public static final String SOCIALSECURITY_INFO_ACTION = "socialSecurityService";
	/**
	 * socialSecurityService backs the company info, shareholder list and three sign-number pairs.
	 * shareholderBonusService separately handles dividend list and detail.
	 */
	public static final String SOCIALSECURITY_INFO_MODULE = "querySocialSecurityInfo";

	// 获得股东列表
	public static final String SHAREHOLDER_LIST_ACTION = "socialSecurityService";
	public static final String SHAREHOLDER_LIST_MODULE = "queryStockholderList";

	// 获得股东分红列表
	public static final String SHAREHOLDER_DIVIDEND_LIST_ACTION = "shareholderBonusService";
	public static final String SHAREHOLDER_DIVIDEND_LIST_MODULE = "queryList";

	// 获得股东分红详情
	public static final String SHAREHOLDER_DIVIDEND_DETAILS_LIST_ACTION = "shareholderBonusService";
	public static final String SHAREHOLDER_DIVIDEND_DETAILS_LIST_MODULE = "queryInfo";

	// 查询员工
	public static final String MOBILE_MONTHLY_STATEMENT_ACTION = "mobileMonthlyStatement";
	/**
	 * mobileMonthlyStatement backs all the month-end pairs below. Each do/undo pair differs only
	 * in the operation, for example doMonthSumpUp versus doUnMonthSumpUp. These names are spelled
	 * exactly as shown and must be sent as written.
	 */
	public static final String MOBILE_MONTHLY_STATEMENT_MODULE = "toAccountantQuery";

	// 查询员工业务状态
	public static final String STATEMENT_CASHIER_LIST_ACTION = "mobileMonthlyStatement";
	public static final String STATEMENT_CASHIER_LIST_MODULE = "toQuery";

	// 发票状态
	public static final String STATEMENT_BILL_LIST_ACTION = "mobileMonthlyStatement";
	public static final String STATEMENT_BILL_LIST_MODULE = "queryBillList";

	// 现金流状态 -月结
	public static final String DO_CASHIER_MONTH_SUMUP_ACTION = "mobileMonthlyStatement";
	public static final String DO_CASHIER_MONTH_SUMUP_MODULE = "doMonthSumpUp";

	// 现金流状态 - 取消月结
	public static final String UNDO_CASHIER_MONTH_SUMUP_ACTION = "mobileMonthlyStatement";
	public static final String UNDO_CASHIER_MONTH_SUMUP_MODULE = "doUnMonthSumpUp";

	// 发票信息 -月结
	public static final String DO_BILL_SUMUP_ACTION = "mobileMonthlyStatement";
	/**
	 * billMonthSumup and billUnMonthSumup use a lowercase u in Sumup, unlike doMonthSumpUp above.
	 * Matching is case-sensitive, so each value must be kept exactly.
	 */
	public static final String DO_BILL_SUMUP_MODULE = "billMonthSumup";

	// 发票 - 取消月结
	public static final String UNDO_BILL_SUMUP_ACTION = "mobileMonthlyStatement";
	public static final String UNDO_BILL_SUMUP_MODULE = "billUnMonthSumup";

	// 会计 -月结
	public static final String DO_ACCOUNTANT_MONTH_SUMUP_ACTION = "mobileMonthlyStatement";
	public static final String DO_ACCOUNTANT_MONTH_SUMUP_MODULE = "doAccountantMonthSumup";

	// 会计 - 取消月结
	public static final String UNDO_ACCOUNTANT_MONTH_SUMUP_ACTION = "mobileMonthlyStatement";
	public static final String UNDO_ACCOUNTANT_MONTH_SUMUP_MODULE = "doAccountantUnMonthSumup";

	// 绑定签约
	public static final String QUERY_SIGNNO_ACTION = "socialSecurityService";
	/**
	 * The three sign-number pairs share socialSecurityService and differ only in querySignNo,
	 * deleteSignNo and saveSignNo.
	 */
	public static final String QUERY_SIGNNO_MODULE = "querySignNo";

	public static final String DELETE_SIGNNO_ACTION = "socialSecurityService";
	public static final String DELETE_SIGNNO_MODULE = "deleteSignNo";

	public static final String SAVE_SIGNNO_ACTION = "socialSecurityService";
	public static final String SAVE_SIGNNO_MODULE = "saveSignNo";

	// 股权分布
	public static final String ROLE_TUBE_ACTION = "equityStatementService";
	/**
	 * equityStatementService is used only by this pair.
	 */
	public static final String ROLE_TUBE_MODULE = "distributionStatistics";

	/**
	 * -----------------------------------------------------------------
	 * ---------------------- CompanyFileTube 静安新增流向台账
	 ************************************************/

	/**
	 * ----------------------------------网上竞价---------------------------------
	 */
	// 出价记录
	public static final String ONLINE_BID_ACTION = "mobileAuctionService";
	/**
	 * mobileAuctionService backs every online-bid pair through ONLINE_MY_BID. The operation value
	 * selects bid records, margin account info, bidding, deal log, sub-account check, paying,
	 * deposit lookup or the user's bids.
	 */
	public static final String ONLINE_BID_MODULE = "bidRecord";

	// 保证金账户信息
	public static final String ONLINE_BID_USERINFO_ACTION = "mobileAuctionService";
	public static final String ONLINE_BID_USERINFO_MODULE = "marginAccountInfo";

	// 出价
	public static final String ONLINE_BID_MENOY_ACTION = "mobileAuctionService";
	public static final String ONLINE_BID_MENOY_MODULE = "bid";

	// 成交记录
	public static final String ONLINE_BID_RECORD_ACTION = "mobileAuctionService";
	public static final String ONLINE_BID_RECORD_MODULE = "dealLog";

	// 校验子账户
	public static final String ONLINE_CHEKC_SUBACCOUNT_ACTION = "mobileAuctionService";
	public static final String ONLINE_CHEKC_SUBACCOUNT_MODULE = "chkSubAccount";

	// 缴纳保证金
	public static final String ONLINE_DO_ACCOUNT_ACTION = "mobileAuctionService";
	public static final String ONLINE_DO_ACCOUNT_MODULE = "payTheAccount";

	// 获取保证金
	public static final String ONLINE_MARGIN_ACTION = "mobileAuctionService";
	public static final String ONLINE_MARGIN_MODULE = "getDeposit";

	// 我的竞价
	public static final String ONLINE_MY_BID_ACTION = "mobileAuctionService";
	public static final String ONLINE_MY_BID_MODULE = "myBidList";

	// 项目列表
	public static final String ONLINE_LIST_ACTION = "ProjMService";
	/**
	 * ProjMService begins with an uppercase P, unlike most ACTION values. Matching is
	 * case-sensitive, so it must be sent exactly as written.
	 */
	public static final String ONLINE_LIST_MODULE = "queryList";

	// 项目列表检索条件
	public static final String ONLINE_LIST_CONDITION_ACTION = "ProjMService";
	public static final String ONLINE_LIST_CONDITION_MODULE = "querySeekList";

	// 项目检索
	public static final String ONLINE_SEARCH_ACTION = "ProjMService";
	/**
	 * ONLINE_SEARCH carries the same values as ONLINE_LIST (ProjMService, queryList). The strings
	 * do not distinguish searching from listing.
	 */
	public static final String ONLINE_SEARCH_MODULE = "queryList";

	// 项目详情
	public static final String ONLINE_DETAIL_ACTION = "ProjMService";
	public static final String ONLINE_DETAIL_MODULE = "queryProj";

	// 交易指南列表
	public static final String ONLINE_GUIDE_LIST_ACTION = "tradingGuideService";
	/**
	 * tradingGuideService with queryList is the only pair on that component.
	 */
	public static final String ONLINE_GUIDE_LIST_MODULE = "queryList";

	/**
	 * ----------------------------------网上竞价---------------------------------
	 */

	/**
	 * -----------------------------------------------------------------
	 * ---------------------- CompanyFileTube
	 * ************************************************/

	// 获得签约状态
	public static final String COMPANY_SIGN_ACTION = "mobileUserBindCardService";
	/**
	 * mobileUserBindCardService backs the five card pairs. They differ only in bankCardSign,
	 * bankCardUnwind, bindCardQueryList, bankCardAdd and bankCardDelete.
	 */
	public static final String COMPANY_SIGN_MODULE = "bankCardSign";

	// 解除签约
	public static final String COMPANY_SIGNCANCEL_ACTION = "mobileUserBindCardService";
	public static final String COMPANY_SIGNCANCEL_MODULE = "bankCardUnwind";

	// 获得个人的银行卡列表
	public static final String COMPANY_BINDINGCARD_ACTION = "mobileUserBindCardService";
	public static final String COMPANY_BINDINGCARD_MODULE = "bindCardQueryList";

	// 绑定银行
	public static final String COMPANY_ADDBINDINGCARD_ACTION = "mobileUserBindCardService";
	public static final String COMPANY_ADDBINDINGCARD_MODULE = "bankCardAdd";

	// 删除银行卡
	public static final String COMPANY_BANKCARDDELETE_ACTION = "mobileUserBindCardService";
	public static final String COMPANY_BANKCARDDELETE_MODULE = "bankCardDelete";

	// 查询股东信息
	public static final String CMSBBankPay_Inquiry_ACTION = "contractSubAccountAction";
	/**
	 * The CMSBBankPay pairs use contractSubAccountAction with querySubAccount, createSubAccount
	 * and querySubAccountList. Their constant names keep mixed case and must be referenced exactly
	 * as declared.
	 */
	public static final String CMSBBankPay_Inquiry_MODULE = "querySubAccount";

	// 生成股东
	public static final String CMSBBankPay_Create_ACTION = "contractSubAccountAction";
	public static final String CMSBBankPay_Create_MODULE = "createSubAccount";

	// 查询股东户列表
	public static final String CMSBBankPay_Inquiry_List_ACTION = "contractSubAccountAction";
	public static final String CMSBBankPay_Inquiry_List_MODULE = "querySubAccountList";

	// 获取坐标
	public static final String GET_LOCATION_ACTION = "queryArticlesListService";
	/**
	 * queryCoordinate on queryArticlesListService. This pair has no unsuffixed counterpart despite
	 * using the suffixed pairs' component.
	 */
	public static final String GET_LOCATION_MODULE = "queryCoordinate";

	public static final String FUNCTIONLIST_ACTION = "functionsRegulationsService";
	public static final String FUNCTIONLIST_MODULE = "queryFunctionsList";

	/**
	 * functionsRegulationsService serves both FUNCTIONLIST and REGULATIONLIST. Their suffixed
	 * forms move to queryArticlesListService with queryKPIpList and queryArticlesList.
	 */
	public static final String REGULATIONLIST_ACTION = "functionsRegulationsService";
	public static final String REGULATIONLIST_MODULE = "queryRegulationsList";

	public static final String FUNCTIONLIST_ACTION1 = "queryArticlesListService";
	public static final String FUNCTIONLIST_MODULE1 = "queryKPIpList";

	public static final String REGULATIONLIST_ACTION1 = "queryArticlesListService";
	public static final String REGULATIONLIST_MODULE1 = "queryArticlesList";

	// 获得地址列表
	public static final String ADDRESS_BOOK_LIST_ACTION = "mobileOA";
	/**
	 * mobileOA appears only here, with getPhoneBookList.
	 */
	public static final String ADDRESS_BOOK_LIST_MODULE = "getPhoneBookList";

	/**
	 * ----------------------------------邮件---------------------------------
	 */
	// 邮件列表
	public static final String EMAIL_LIST_ACTION = "mobileEmail";
	/**
	 * mobileEmail backs every pair in the email section. The operation values are getEmailList,
	 * getEmailDetails, emailDetailRead, emailAdd, emailDelay, emailBack and emailPartList.
	 */
	public static final String EMAIL_LIST_MODULE = "getEmailList";

	// 邮件详情
	public static final String EMAIL_DETAIL_ACTION = "mobileEmail";
	public static final String EMAIL_DETAIL_MODULE = "getEmailDetails";

	// 邮件已读
	public static final String EMAIL_DETAILREAD_ACTION = "mobileEmail";
	public static final String EMAIL_DETAILREAD_MODULE = "emailDetailRead";

	// 新增邮件
	public static final String EMAIL_ADD_ACTION = "mobileEmail";
	public static final String EMAIL_ADD_MODULE = "emailAdd";

	// 删除邮件
	public static final String EMAIL_DELETE_ACTION = "mobileEmail";
	/**
	 * The operation value here is emailDelay. It must be sent exactly as written to match the
	 * receiving side.
	 */
	public static final String EMAIL_DELETE_MODULE = "emailDelay";

	// 回复邮件
	public static final String EMAIL_REPLY_ACTION = "mobileEmail";
	public static final String EMAIL_REPLY_MODULE = "emailBack";

	// 邮件部门列表
	public static final String EMAIL_PARTLIST_ACTION = "mobileEmail";
	public static final String EMAIL_PARTLIST_MODULE = "emailPartList";

	/**
	 * ----------------------------------邮件---------------------------------
	 */

	public static final String GUANPAYCHECKORDER_ACTION = "aPPOrdersService";
	/**
	 * checkOrder is another operation on aPPOrdersService, alongside the order pairs in the
	 * purchase-payment section.
	 */
	public static final String GUANPAYCHECKORDER_MODULE = "checkOrder";

	// 资产评估
	/*
	 * 资产位置坐标
	 */
	public static final String ADDASSIMAGE_ACTION = "assImageCoordinate";
	/**
	 * assImageCoordinate backs both coordinate pairs, with addAssImage and updateCoordinate as the
	 * operations.
	 */
	public static final String ADDASSIMAGE_MODULE = "addAssImage";
	/*
	 * 图片坐标
	 */
	public static final String UPDATECOORDINATE_ACTION = "assImageCoordinate";
	public static final String UPDATECOORDINATE_MODULE = "updateCoordinate";

	// 应用检测
	public static final String APP_MONITORING_ACTION = "monitoringStatisticsService";
	/**
	 * monitoringStatisticsService with getMonitorStatistics is the only pair on that component.
	 */
	public static final String APP_MONITORING_MODULE = "getMonitorStatistics";

	// 设置版本号检测
	public static final String SETTINGS_UPDATE_VERSION_CHECK_ACTION = "mobileUpdateService";
	/**
	 * mobileUpdateService with detection is the only pair on that component.
	 */
	public static final String SETTINGS_UPDATE_VERSION_CHECK_MODULE = "detection";

	// 我的关注接口
	public static final String MY_WATCH_ACTION1 = "myWatchlistService";
	/**
	 * The watch pairs carry a 1 suffix but have no unsuffixed partners. MY_WATCH, DO_WATCH and
	 * CANCEL_WATCH share myWatchlistService, while WATCH_TRADE_*1 uses queryArticlesListService.
	 */
	public static final String MY_WATCH_MODULE1 = "queryList";

	// 执行关注
	public static final String DO_WATCH_ACTION1 = "myWatchlistService";
	public static final String DO_WATCH_MODULE1 = "concern";

	// 取消关注
	public static final String CANCEL_WATCH_ACTION1 = "myWatchlistService";
	public static final String CANCEL_WATCH_MODULE1 = "unfollow";

	// 交易提醒
	public static final String WATCH_TRADE_ACTION1 = "queryArticlesListService";
	public static final String WATCH_TRADE_MODULE1 = "queryThetenderList";
	
	
	//审批列表
		public static final String APPROVALLIST_ACTION = "mobileApproveService";
		/**
		 * queryApproveList starts the run of approval pairs on mobileApproveService.
		 * APPROVAL_CHANGESPROJECT is the one pair in that run that uses mobileContractService.
		 */
		public static final String APPROVALLIST_MODULE = "queryApproveList";


	/**
	 * 招标公告
	 */
	public static final String APPROVAL_TRADINGRESITER_ACTION = "mobileApproveService";
	/**
	 * The three TRADINGRESITER pairs share mobileApproveService. The R and C variants differ only
	 * in saveAnnouncement and queryInvitationInfo.
	 */
	public static final String APPROVAL_TRADINGRESITER_MODULE = "queryAnnouncement";
	public static final String APPROVAL_TRADINGRESITER_R_ACTION = "mobileApproveService";
	public static final String APPROVAL_TRADINGRESITER_R_MODULE = "saveAnnouncement";
	public static final String APPROVAL_TRADINGRESITER_C_ACTION = "mobileApproveService";
	public static final String APPROVAL_TRADINGRESITER_C_MODULE = "queryInvitationInfo";

	public static final String APPROVAL_DETAIL_ACTION = "mobileApproveService";
	public static final String APPROVAL_DETAIL_MODULE = "approvalDetails";

	public static final String APPROVAL_CAUSE_ACTION = "mobileApproveService";
	public static final String APPROVAL_CAUSE_MODULE = "queryCause";

	public static final String APPROVAL_DO_ACTION = "mobileApproveService";
	/**
	 * approval submits while approvalDetails and queryCause read data. All three are on
	 * mobileApproveService and are told apart only by the operation value.
	 */
	public static final String APPROVAL_DO_MODULE = "approval";// 提交审批

	public static final String APPROVAL_BIDDING_ACTION = "mobileApproveService";
	public static final String APPROVAL_BIDDING_MODULE = "queryBiddingConfirmation";

	public static final String APPROVAL_BREAKSTURTS_ACTION = "mobileApproveService";
	public static final String APPROVAL_BREAKSTURTS_MODULE = "queryAbatementSituationList";

	public static final String APPROVAL_STURTS_DETAIL_ACTION = "mobileApproveService";
	public static final String APPROVAL_STURTS_DETAIL_MODULE = "queryAbatementSituation";

	public static final String APPROVAL_CHANGESPROJECT_ACTION = "mobileContractService";
	/**
	 * Reuses mobileContractService, the component of CONTRACT_CHANGE. Here the operation is
	 * queryContractChangeRecordInfo rather than queryContractChangeRecord.
	 */
	public static final String APPROVAL_CHANGESPROJECT_MODULE = "queryContractChangeRecordInfo";

	public static final String APPROVAL_CHANGESAC_ACTION = "mobileApproveService";
	public static final String APPROVAL_CHANGESAC_MODULE = "queryChangesAccessory";

	public static final String BLACK_LIST_ACTION = "mobileBlacklistService";
	/**
	 * mobileBlacklistService appears only in this pair.
	 */
	public static final String BLACK_LIST_MODULE = "queryBlacklist";

	public static final String INTENDED_APPROVE_LIST_ACTION = "mobileApproveService";
	public static final String INTENDED_APPROVE_LIST_MODULE = "intendedPersonList";

	public static final String INTENDED_APPROVE_DO_ACTION = "mobileApproveService";
	/**
	 * intendedPersonApprove and intendedPersonUnApprove form a do/undo pair on
	 * mobileApproveService. Swapping the two MODULE values reverses the action requested.
	 */
	public static final String INTENDED_APPROVE_DO_MODULE = "intendedPersonApprove";

	public static final String INTENDED_APPROVE_UNDO_ACTION = "mobileApproveService";
	public static final String INTENDED_APPROVE_UNDO_MODULE = "intendedPersonUnApprove";

	public static final String INTENDED_APPROVE_DETAIL_ACTION = "mobileApproveService";
	public static final String INTENDED_APPROVE_DETAIL_MODULE = "intendedPersonInfo";

	/**
	 * 成交项目接口
	 */
	public static final String APPLY_PROJECT_APPLY_ACTION = "mobileApproveService";
	/**
	 * Every APPLY_PROJECT pair uses mobileApproveService, and each sends its own operation.
	 */
	public static final String APPLY_PROJECT_APPLY_MODULE = "queryProjectApply";

	public static final String APPLY_PROJECT_ATTACH_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_ATTACH_MODULE = "queryAccessory";

	public static final String APPLY_PROJECT_CONTRACT_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_CONTRACT_MODULE = "queryOriginalContractInfo";

	public static final String APPLY_PROJECT_COLLECT_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_COLLECT_MODULE = "queryCollectionSchedule";

	public static final String APPLY_PROJECT_RENT_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_RENT_MODULE = "queryEachIssueReceipts";

	public static final String APPLY_PROJECT_TRADING_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_TRADING_MODULE = "queryTradingScheme";

	public static final String APPLY_PROJECT_SUB_ACTION = "mobileApproveService";
	public static final String APPLY_PROJECT_SUB_MODULE = "subitemsList";

	/**
	 * 产权接受登记审批 getReceptionApproveDetail fundSupervision
	 */
	public static final String RECEPTION_APPROVE_DETAIL_ACTION = "fundSupervision";
	/**
	 * fundSupervision backs both this pair and BIG_FUNDS_DETAIL. Their operations are
	 * getReceptionApproveDetail and getBigFundsDetailInfo.
	 */
	public static final String RECEPTION_APPROVE_DETAIL_MODULE = "getReceptionApproveDetail";
	/**
	 * 国有资本 getBigFundsDetailInfo
	 */

	public static final String BIG_FUNDS_DETAIL_ACTION = "fundSupervision";
	public static final String BIG_FUNDS_DETAIL_MODULE = "getBigFundsDetailInfo";

	/*
	 * 获奖公示
	 */
	public static final String VOTE_LIST_ACTION = "mobileVoteService";
	/**
	 * mobileVoteService backs the three vote pairs: getVoteList, getVoteDetails and getVoteAction.
	 */
	public static final String VOTE_LIST_MODULE = "getVoteList";

	public static final String VOTE_DETAIL_ACTION = "mobileVoteService";
	public static final String VOTE_DETAIL_MODULE = "getVoteDetails";

	public static final String VOTE_DO_ACTION = "mobileVoteService";
	public static final String VOTE_DO_MODULE = "getVoteAction";
	/**
	 * =======================org 村务
	 * -------------------------------------------------------
	 */
	public static final String VILLAGER_INFO_ACTION = "mobileVillagerService";
	/**
	 * mobileVillagerService backs all six villager pairs. Signing and cancelling differ only in
	 * villagerSigning and villagerSignCancel.
	 */
	public static final String VILLAGER_INFO_MODULE = "villagerInfo";
	public static final String VILLAGER_LIST_ACTION = "mobileVillagerService";
	public static final String VILLAGER_LIST_MODULE = "villagerQueryList";
	public static final String VILLAGER_Signing_ACTION = "mobileVillagerService";
	public static final String VILLAGER_Signing_MODULE = "villagerSigning";
	public static final String VILLAGER_SignCancel_ACTION = "mobileVillagerService";
	public static final String VILLAGER_SignCancel_MODULE = "villagerSignCancel";
	public static final String VILLAGER_PAYMENT_LIST_ACTION = "mobileVillagerService";
	/**
	 * socialWithholdQueryList and socialWithholdQueryInfo give the payment list and detail on the
	 * same mobileVillagerService component.
	 */
	public static final String VILLAGER_PAYMENT_LIST_MODULE = "socialWithholdQueryList";
	public static final String VILLAGER_PAYMENT_DETAILS_ACTION = "mobileVillagerService";
	public static final String VILLAGER_PAYMENT_DETAILS_MODULE = "socialWithholdQueryInfo";

}
