/*
 * Collects column identifiers for menu entries, icon and image lookups, message categories, news
 * types and platform flags. Most are String constants matched by text, while message codes, news
 * type ids, image-type selectors and platform flags are ints. Several names share one value, such
 * as GETIMAGE_HELP_MANAGER and CODE_HELP_MANAGER at "206" or ANNOUNCEMENT and
 * GETIMAGE_DEAL_ANNOUNCEMENT at "100624", so a map keyed on these values keeps only one entry per
 * shared value. Every field is a compile-time constant that javac inlines into callers, so
 * changing a value means recompiling them.
 */
package com.brivefen.dgmobile.common;

/**
 * 功能描述:栏目ID
 */
public class ColumnId {

	/**
	 * 获取本地存储图标的栏目ID
	 */
	public static final String GETIMAGE_FINANCIAL_MONITORING = "4";//预算运维
	public static final String GETIMAGE_ASSET_MANAGEMENT = "3";//资产经营
	public static final String GETIMAGE_ONLINE_TRADING = "6";//网上交易
	public static final String GETIMAGE_CONTRACT_MANAGEMENT = "2";//合同专管
	public static final String GETIMAGE_STATISTICAL_REPORTS = "5";//统计报表
	public static final String GETIMAGE_MOBILE_OFFICE = "9";//移动办公
	public static final String GETIMAGE_MY_CONTRACT = "200";//我的合同
	public static final String GETIMAGE_SHAREHOLDERS_STATISTICS = "12";//人数统计
	public static final String GETIMAGE_NOTICE = "16";//公告
	public static final String GETIMAGE_NEWS = "17";//新闻
	
	/**
	 * 获取图片栏目ID
	 */
	public static final String GETIMAGE_PAY_CONTRACT = "201";//缴费合同
	public static final String GETIMAGE_PAY_RECORD = "202";//缴费记录
	public static final String GETIMAGE_SHAREHOLDER_DIVIDEND = "207";//分红信息
	public static final String GETIMAGE_SOCIAL_SECURITY_INQUIRY="208";//社保查询
	public static final String GETIMAGE_SOCIAL_SECURITY_PAY="210";//社保缴费
	public static final String GETIMAGE_SCAN = "203";//手机专用扫一扫
	public static final String GETIMAGE_FUNCTION = "204";//首页栏目标识
	public static final String GETIMAGE_REGULATION="205";//规章制度
	public static final String GETIMAGE_CONTRACT_PAYMENT="10";//资产合同
	/**
	 * Same value as AUCTIONS, and GETIMAGE_GOVERNMENT_WORK below shares "101029" with
	 * GOVERNMENTWORK, so a lookup by value cannot tell these names apart.
	 */
	public static final String GETIMAGE_MARK_INFORMATION = "101021";//县国拍信息
	public static final String GETIMAGE_GOVERNMENT_WORK = "101029";//政务
	
	public static final String GETIMAGE_HELP_MANAGER = "206";
	/**
	 * Both are "206"; a switch on strings cannot list them as two case labels, because duplicate
	 * case constants do not compile.
	 */
	public static final String CODE_HELP_MANAGER = "206";
	
	public static final String GETIMAGE_DaiFaJiLu_DIVIDEND = "211";//代发记录
	
	/**
	 * 非固定栏目ID
	 */
	public static final String GETIMAGE_FINANCIAL_MANAGEMENT = "116";//财务管理
	public static final String GETIMAGE_USER_MANAGEMENT = "117";//用户管理
	/**
	 * Report codes "114", "115" and "118" are strings while CODE_MESSAGE_114 and its neighbours
	 * are ints; a String never equals a boxed Integer, so mixing the two sets fails without any
	 * error.
	 */
	public static final String CODE_STATEMENT_BILL = "118";//报表管理(查看单据)
	public static final String CODE_STATEMENT_ACCOUNTING = "115";//报表管理（出纳科目）
	public static final String CODE_STATEMENT_CASHIER = "114";//报表管理(出纳日报)
	public static final String CODE_REPORT_ANALYSIS="113";//报表管理(统计报表[金融版])
	public static final String CODE_FINANCIAL_OPEN="112";//金融开户
	public static final String CODE_CONTRACT_SEARCH="111";//合同查询
	public static final String CODE_ASSET_TANDER="108";//资产招标
	public static final String CODE_ASSET_APPROVAL="107";//资产审批
	public static final String CODE_ASSET_LIST="106";//资产清单
	public static final String CODE_LEADERSHIP_APPROVAL="105";//领导审批-收不收
	public static final String CODE_APP_MONITORING="503";//应用监控
	public static final String CODE_REPORT_APPROVAL1="501";//通信录订制1
	public static final String CODE_CONTRACT_APPROVAL="101";//合同审批
	public static final String CODE_CONTRACT_REPORT="102";//合同报表
	public static final String CODE_REPORT_APPROVAL2="502";//通信录订制2
	
	
	
	/**
	 * 个人通讯录
	 */
	public static final String CODE_EMAIL_LIST = "902";
	/**
	 * Message codes have int type, so they work directly as switch case labels, unlike the string
	 * column ids.
	 */
	public static final int CODE_MESSAGE_103 = 103;//消息栏目
	public static final int CODE_MESSAGE_104 = 104;//审批栏目
	public static final int CODE_MESSAGE_105 = 105;//审阅栏目
	public static final int CODE_MESSAGE_106 = 106;//已办结-清单
	public static final int CODE_MESSAGE_110 = 110;//已办结-标识
	public static final int CODE_MESSAGE_114 = 114;//已办结-归档
	public static final int CODE_MESSAGE_107 = 107;//屏蔽-已办结
	public static final int CODE_MESSAGE_108 = 108;//抄送-清单
	public static final int CODE_MESSAGE_109 = 109;//抄送-单据
	public static final int CODE_MESSAGE_113 = 113;//抄送-批阅
	public static final int CODE_MESSAGE_116 = 116;//抄送-归档
	public static final int CODE_MESSAGE_119 = 119;//抄送-业务
	public static final int CODE_MESSAGE_120 = 120;//业务签字
	public static final int CODE_MESSAGE_121 = 121;//审阅-已拟批
	public static final int CODE_MESSAGE_122 = 122;//审阅-未拟批
	public static final int CODE_MESSAGE_123 = 123;//审阅-已办结
	public static final int CODE_MESSAGE_124 = 124;//审阅-未办结
	public static final int CODE_MESSAGE_125 = 125;//审阅-业务
	public static final int CODE_MESSAGE_133 = 133;//待办结-业务查看
	public static final int CODE_MESSAGE_112 = 112;//单位收文
	public static final int CODE_MESSAGE_115 = 115;//部门收文
	public static final int CODE_MESSAGE_1110 = 1110;//审批-业务
	public static final int CODE_MESSAGE_1111 = 1111;//发文记录
	public static final int CODE_MESSAGE_1112 = 1112;//新闻报道
	public static final int CODE_MESSAGE_1191 = 1191;//抄送-流程表单View
	/**
	 * Its value is 100611, the same digits as the string POLICIES_REGULATIONS, so
	 * String.valueOf(CODE_MESSAGE_10611) equals that string.
	 */
	public static final int CODE_MESSAGE_10611 = 100611;//已办结-批阅-已办结-最大的那个-规章制度
	public static final String CODE_ADDRESS_BOOK = "901";//集团通信录
	public static final String ANNOUNCEMENT="100624";//交易公告
	public static final String AUCTIONS="101021";//竞买公告
	public static final String TENDER="100598";//招标信息
	public static final String TURNOVER="100609";// 成交信息
	public static final String REQUIRE="100610";//征求意见
	public static final String POLICIES_REGULATIONS="100611";//规则制度
	public static final String POLICIES_STUDY_THE_GARDEN="101039";//学习园地
	public static final String GOVERNMENTWORK="101029";//政务公示
	/**
	 * 公告、招标、成交、征求意见
	 */
	public static final String GETIMAGE_DEAL_ANNOUNCEMENT="100624";
	public static final String GETIMAGE_TENDER = "100598";
	public static final String GETIMAGE_DEAL_INFORMATION="100609";
	public static final String GETIMAGE_DEMAND_INFORMATION="100610";
	public static final String MENU_PARENT_ID = "0";// 一级标识

	/**
	 * GetImage_Tender and GetImage_Governmentwork are both 1, so a received selector of 1 cannot
	 * show which one was meant.
	 */
	public static final int GetImage_Announcement_Turnover=2;//公告、成交
	public static final int GetImage_Auctions=3;//竟买公告
	public static final int GetImage_Tender=1;//招标信息
	public static final int GetImage_Governmentwork=1;//政务

	/**
	 * Distinct single bits, so they can be combined: PLATFORM_RMIS | PLATFORM_CMS is 3, and 3 &
	 * PLATFORM_CMS is 2, non-zero, meaning CMS is set.
	 */
	public static final int PLATFORM_RMIS = 0x01;
	public static final int PLATFORM_CMS = 0x02;
	
	/**
	 * 新闻分类接口第二级ID
	 */
	//typeid：1:联合会;2公众投诉;3通知;4税法;6从业人员之风采;7表扬单位/客户
	public static final int TYPE_WEB_1=1;
	public static final int TYPE_WEB_2=2;
	public static final int TYPE_WEB_3=3;
	public static final int TYPE_WEB_4=4;
	public static final int TYPE_WEB_6=6;
	public static final int TYPE_WEB_7=7;
	public static final int TYPE_WEB_10=10;
	
	/**
	 * 栏目ID
	 */
	public static final String GETIMAGE_VILLAGE_CONTRACT="13";//村民合同
	public static final String GETIMAGE_VILLAGE_ASSETS="14";//村民资产
	public static final String GETIMAGE_SIGNIFICANT="15";//村民要事
	public static final String GETIMAGE_VILLAGE_AFFAIRS="100";//村务直播
	public static final String GETIMAGE_BLACK_LIST="209";//黑名单
	public static final String GETIMAGE_MORE = "19846";//更多
}
