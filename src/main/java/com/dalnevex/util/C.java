/*
 * Holds the app's shared constants: a base URL, endpoint URLs built by appending API paths to it,
 * request-header field names, server result codes, key strings, and the Handler message codes that
 * PostConnection sends. Two static screen-size fields are mutable, and getHeader builds a new
 * request header object for each call.
 */
package com.dalnevex.util;

import com.dalnevex.bean.TReqHeader;

import java.util.UUID;

public class C {
	/**
	 * A compile-time true flag; no code that reads it is shown.
	 */
	public static final boolean ISDEVELPOR = true;

	/**
	 * Each endpoint URL below is BASE plus a path, for example KCHARTGET = BASE +
	 * "/api/prices/kchart/get"; changing BASE moves all of them at once.
	 */
	public static final String BASE = "https://api.example/xpan-access";

	/** 请求头字段名 **/
	public static final String sessionId = "sessionId";
	/**
	 * Together with sessionId and Token, these are names of request-header fields, not their
	 * values.
	 */
	public static final String loginUid = "loginUid";

	public static final String Token = "Token";
	/** 成功 **/
	public static final String SUCESSCODE = "I001";
	/** 异常 **/
	public static final String DISCONNECT = "EC03";

	/**
	 * Endpoint constants are concatenated at class initialization and never change afterwards.
	 */
	public static final String REGISTADD = BASE
			+ "/api/customers/regist/add";
	public static final String REGISTGETVCODE = BASE
			+ "/api/customers/regist/getvcode";
	public static final String CLOSE_TRADES_POSITION = BASE
			+ "/api/trades/position/close";
	public static final String VERSIONGETNEWEST = BASE
			+ "/api/infos/version/getNewest";
	public static final String ACCOUNTGET = BASE + "/api/customers/account/get";
	public static final String POSITIONGETLIST = BASE
			+ "/api/trades/position/getlist";
	public static final String TIMELINEGET = BASE
			+ "/api/prices/timeline/get";
	public static final String KCHARTGET = BASE + "/api/prices/kchart/get";
	public static final String REALTIMEGETLIST = BASE
			+ "/api/prices/realtime/getlist"; // 实时行情
	public static final String POSITIONMODIFY = BASE
			+ "/api/trades/position/modify";
	public static final String POSITIONOPEN = BASE
			+ "/api/trades/position/open";
	public static final String ACCOUNTLOGIN = BASE
			+ "/api/customers/account/login";
	/**
	 * Serves the goods list; the parameters PostConnection posts to such an endpoint are a
	 * Gson-serialized object.
	 */
	public static final String GOODGTLIST = BASE + "/api/infos/goods/getlist";
	public static final String BINDVCODE = BASE
			+ "/api/customers/binding/getvcode";
	public static final String BINDINGADD = BASE
			+ "/api/customers/binding/add";
	public static final String MODIFYNICKNAME = BASE
			+ "/api/customers/info/modify";
	public static final String FLOWGETLIST = BASE
			+ "/api/customers/flow/getlist";
	public static final String NOTICEGETLIST = BASE
			+ "/api/infos/notice/getlist";
	public static final String GET_SYS_MSG_LIST = BASE
			+ "/api/infos/sysmsg/getlist";
	public static final String TEXTLIVE = BASE
			+ "/api/infos/textlive/list";
	public static final String SMAKT_LIST = BASE + "/api/infos/smkt/list";
	public static final String BANNER = BASE + "/api/infos/banner/getlist";
	public static final String GET_NEWS_LIST = BASE
			+ "/api/infos/news/getlist";
	public static final String BANKCARDLIST = BASE
			+ "/api/customers/bankcard/getlist";
	public static final String BANKCARDCASH = BASE
			+ "/api/withdraws/bankcard/cash";
	/** 充值相关 **/
	public static final String TEST_PAY = BASE
			+ "/api/deposits/test/pay";
	/**
	 * This payment URL and VERIF_YPAY share the same "/api/deposits/yoyipay" prefix, differing
	 * only in the last segment.
	 */
	public static final String YOYIPAYPAY = BASE
			+ "/api/deposits/yoyipay/pay";
	public static final String VERIF_YPAY = BASE
			+ "/api/deposits/yoyipay/verify";
	
	/****融云相关********/
	public static final String GET_RONG_TOKEN = BASE
			+ "/api/rong/token/get";//获取融云Token
	
	public static final String UNBINDCODE = BASE
			+ "/api/customers/unbinding/getvcode";
	public static final String UNBINDREMOVE = BASE
			+ "/api/customers/unbinding/remove";
	public static final String PASSWORDGETVCODE = BASE
			+ "/api/customers/password/getvcode";
	public static final String PASSWORDRESET = BASE
			+ "/api/customers/password/reset";
	public static final String GET_BUSINESS_EVENT_LIST = BASE
			+ "/api/infos/businessevent/getlist";

	/**
	 * GET_COUPON_LIST and COUPONGETLIST hold the identical URL string, so either name reaches the
	 * same endpoint.
	 */
	public static final String GET_COUPON_LIST = BASE
			+ "/api/events/coupon/getlist"; // 优惠券列表
	public static final String GET_COUPON_PAY = BASE
			+ "/api/events/coupon/pay"; // 优惠券接口
	public static final String COUPONGETLIST = BASE
			+ "/api/events/coupon/getlist";

	/** 获取品牌的APP 信息客户详细 **/
	public static final String GET_APP_EXT_INFO = BASE
			+ "/api/infos/appext/get";

	

	/** 延后 */
	public static final String DEFERRED = "Deferred";

	/** 第一次运行 */
	public static final String ISFIRSTRUN = "isFirstRun";

	// 消息传递...
	public static final int REFRESH = 50;
	/**
	 * SUCESS carries the response body as a String in msg.obj; EXCEPTION is sent as an empty
	 * message with no payload. Handlers must tell them apart by what, so these three codes need to
	 * stay distinct from each other.
	 */
	public static final int SUCESS = 51;
	public static final int EXCEPTION = 52;

	/**
	 * Plain string keys; the shown code defines them but does not read them.
	 */
	public static final String USER_NAME = "userName"; // 用户名称
	public static final String LOSE_POINT = "lose_point";
	public static final String WIN_POINT = "win_point";
	public static final String SKIP_POS = "skip_pos";
	public static final String FIRST = "first";
	public static final String PAS = "pass";
	public static final String NickName = "NickName";
	public static final String LoginId = "LoginId";

	/**
	 * Key strings for stored values, separate from the request-header names above.
	 */
	public static final String RONG_CLOUD_USERID = "rong_cloud_userid";
	public static final String RONG_TOKEN = "rong_token";
	

	/**
	 * Evaluates to 22 * 60 = 1320.
	 */
	public static final int TIMECOUNT = 22 * 60;

	/**
	 * Starts at 0 and is not final, so any code may assign it; readers see 0 until something does.
	 */
	public static int width = 0;

	public static int height = 0;

	/**
	 * Each call builds a fresh TReqHeader with a new random UUID string, an empty third argument,
	 * the caller's msgId and userId, and two fixed string literals.
	 */
	public static TReqHeader getHeader(int msgId, String userId) {
		return new TReqHeader(msgId, UUID.randomUUID()
				.toString(), "", userId, "016001", "HN");
	}

}
