/*
 * Holds the HTTP endpoint addresses the app calls, each built once when the class loads by
 * appending a fixed path to one of two host roots. The roots come from the system properties
 * share.vipUrl and share.baseUrl, falling back to built-in hosts, so a property has to be set
 * before anything first touches this class; later changes to it are not seen. Every address is a
 * plain string field, read directly by callers.
 */
package com.nordalin.share.utils;

public class ApiUrls {

	/**
	 * Not derived from either host; it is a plain public static that other code may overwrite at
	 * runtime, since it is not final.
	 */
	public static String channel = "c";	//渠道ID
	
	/**
	 * Read with System.getProperty once, at class initialisation. It must stay declared above the
	 * two page fields below, because static fields initialise in textual order and a forward
	 * reference to it would not compile.
	 */
	private static String vipUrl = System.getProperty("share.vipUrl", "http://vip.app-service.example");
	public static String chaPage = vipUrl + "/cha/index.html";
	public static String indexPage = vipUrl + "/index/";
	
	/**
	 * Both hosts can be pointed elsewhere (a test server) with the system properties
	 * share.baseUrl and share.vipUrl.
	 */
	private static String baseUrl = System.getProperty("share.baseUrl", "https://www.app-service.example");
	public static String  searchIndex = baseUrl+"/port/search/index";
	public static String  wechatLogin = baseUrl+"/port/wechat/login";
	public static String  wechatLoginTest = baseUrl+"/sdk/wechat/logintest";
	public static String  mobileVerify = baseUrl+"/sdk/verific/mobile";
	public static String  bindMobile = baseUrl+"/sdk/verific/bindmobile";	
	
	
	// 行业
	public final static String industryUrl = baseUrl+"/cpa/souapi/user/industry";
	public static String  newIndexList = baseUrl+"/port/task/newindexlist";	//任务列表
	/**
	 * Fields marked final are still not compile-time constants, because their value depends on a
	 * runtime property lookup; callers read them at run time instead of inlining them, and unlike
	 * the non-final fields they cannot be reassigned.
	 */
	public final static String newIncome = baseUrl+ "/cpa/souapi/user/newincome"; //	我的页面顶部
	public final static String incomeDetail = baseUrl+ "/cpa/souapi/user/income/newdetail";//	详细
	public final static String depositNewIndex = baseUrl+ "/port/deposit/newindex";//	存钱
	public final static String depositSave = baseUrl+ "/port/deposit/save";//	存钱
	public final static String planIndex = baseUrl+ "/plan/index";	//我的页面--计划列表
	public final static String feedback = baseUrl+ "/cpa/souapi/user/feedback";	//	我的页面--反馈
	public static String advertDetail = baseUrl+ "/port/advert/detailnew"; //任务详情页 
	public final static String signIndex = baseUrl+ "/port/sign/index";//	签到首页
	public final static String signNew = baseUrl+ "/port/sign/new";	//签到页面（新页面）
	public final static String message = baseUrl+ "/cpa/souapi/user/message";	//	我的页面右上角消息
	public final static String favorite = baseUrl+ "/cpa/souapi/user/favorite";	//	我的页面我的收藏
	public final static String appUpload = baseUrl+ "/business/appupload";		//app上传
	public final static String lotterySave= baseUrl+ "/port/lottery/save";		//参与抽奖
	public final static String authe= baseUrl+ "/cpa/souapi/user/authe";		//个人信息
	public final static String checkAuthe= baseUrl+ "/cpa/souapi/user/ckauthe";	//检测是否实名认证
	public final static String appVersion= baseUrl+ "/cpa/souapi/user/appver";	//更新
	public final static String signSave= baseUrl+ "/port/sign/save";		//签到
	public final static String signAwards= baseUrl+ "/port/sign/awards";
	public final static String coupon= baseUrl+ "/cpa/souapi/user/coupon";		//优惠券
	public final static String tCoupon= baseUrl+ "/cpa/souapi/user/tcoupon";		//任务页面优惠券
	public final static String optionSign= baseUrl+ "/port/option/sign";		//签到广告详情
	public final static String withdraw= baseUrl+ "/cpa/souapi/user/withdraw";	//提现
	
	/**
	 * Fields from here on are not final, so other code may replace any of them at runtime;
	 * replacing one changes neither baseUrl nor any other field.
	 */
	public static String showAdvertComment = baseUrl+ "/port/show/advert/commment";      //点击评论按钮之后展示评论的详情
	public static String advertShare = baseUrl+ "/port/advert/share";            //用户分享广告成功接口
	public static String shareStatus = baseUrl+ "/port/share/status";         //判断分享奖励是否达上限接口
	public static String advertFavorite = baseUrl+ "/port/advert/favorite";         //广告收藏接口
	public static String advertPraise = baseUrl+ "/port/advert/praise";             //任务点赞详情
	public static String advertComment = baseUrl+ "/port/advert/comment";             //广告评论
	public static String commentPraise = baseUrl+ "/port/comment/praise";
	
	/**
	 * Most paths in this class fall under three prefixes, /port/, /sdk/verific/ and
	 * /cpa/souapi/user/, all on the same baseUrl host, so the one share.baseUrl property redirects
	 * them together.
	 */
	public static String signRed = baseUrl+ "/sdk/verific/signred";    //	签到领取红包
	public static String checkAnswer = baseUrl+ "/port/check/answer";			//检验答案接口
	public static String redPacked = baseUrl+ "/port/red/packed";    //	获取抽奖红包
	public static String fansRed = baseUrl+ "/sdk/verific/fansred";
	public static String advertVote = baseUrl+ "/port/advert/vote";	           //投票
	
	public static String firstCommentIndex = baseUrl+ "/port/advert/comment/first/index";			//新任务详情页 文字评论
	public static String secondCommentIndex = baseUrl+ "/port/advert/comment/second/index";
	public static String depositTotal = baseUrl+ "/port/deposit/total";									//总额
	public static String depositMonth = baseUrl+ "/port/deposit/month";									//月度存钱列表
	public static String touAdv = baseUrl+ "/cpa/souapi/user/touadv";
	public static String acceptPrentice = baseUrl+ "/port/accept/prentice"; 	//	验证码验证收徒是否成功
	
	public static String aiHao = baseUrl+ "/cpa/souapi/user/aihao";			//爱好
	public static String saiHao = baseUrl+ "/cpa/souapi/user/saihao";		//保存爱好
	public static String userInfoNew = baseUrl+ "/cpa/souapi/user/userinfonew";
	public static String userName = baseUrl+ "/cpa/souapi/user/uname";			//修改姓名
	public static String headImage = baseUrl+ "/cpa/souapi/user/head";			//修改头像
	public static String acceptInfo = baseUrl+ "/port/accept/info";			//徒弟信息
	public static String agreement = baseUrl+ "/agreement/index";			//协议接口
	public static String userNewIndexList = baseUrl+ "/cpa/souapi/user/newindexlist";	//用户埋米筹接口
	public static String userAppIndex = baseUrl+ "/cpa/souapi/user/appindex";		//系统消息
	public static String searchIndexTask = baseUrl+ "/port/task/searchindex";		//老板搜索接口
	public static String incomeDetailText = baseUrl+ "/cpa/souapi/user/income/newdetailtext";	//新详情页面说明文字
	public static String msg = baseUrl+ "/cpa/souapi/user/msg";			//轮播文字
	public static String advertSurvey = baseUrl+ "/port/advert/survey";
	public static String agency = baseUrl+ "/cpa/souapi/user/agency";
	public static String mobileSave = baseUrl+ "/sdk/verific/mobilesave";	//保存认证以后的手机号码
	public static String mobileCheck = baseUrl+ "/sdk/verific/mobilecheck";	//手机认证检测
	public static String edou = baseUrl+ "/cpa/souapi/user/edou";				//申请老板
	public static String edouTitle = baseUrl+ "/cpa/souapi/user/edoutitle";	//申请老板顶部信息
	public static String addQr = baseUrl+ "/sdk/verific/addqr";	//添加二维码港
	public static String taobaoList = baseUrl+ "/sdk/verific/taobaoList";	//淘宝推广
	public static String taobaoShare = baseUrl+ "/sdk/verific/taobaoshare";	//淘宝推广分享
	public static String taobaoSearch = baseUrl+ "/sdk/verific/taobaosearch";	//淘宝推广搜索
	public static String listName = baseUrl+ "/sdk/verific/listname";	//冻结三码
	public static String newMsg = baseUrl+ "/sdk/verific/newmsg";
	public static String sAdv = baseUrl+ "/cpa/souapi/user/sadv";	//删除任务
	public static String numRed = baseUrl+ "/sdk/verific/numred";	//飞入第一个红包
	public static String condition = baseUrl+ "/sdk/verific/condition";
	public static String conditionCheck = baseUrl+ "/sdk/verific/conditioncheck";
	public static String someInfo = baseUrl+ "/sdk/verific/someinfo";
	public static String infoFirst = baseUrl+ "/sdk/verific/infofirst";
	public static String infoSecond = baseUrl+ "/sdk/verific/infosecond";
	public static String infoFourth = baseUrl+ "/sdk/verific/infofourth";
	public static String saveSomeInfo = baseUrl+ "/sdk/verific/savesomeinfo";
	public static String applyAndroid = baseUrl+ "/sdk/verific/applyandroid";
	/**
	 * The only address under /app/; like every baseUrl field it resolves against whatever
	 * share.baseUrl held when the class was first initialised.
	 */
	public static String cpaList = baseUrl+ "/app/cpa_list";	//应用列表
}
