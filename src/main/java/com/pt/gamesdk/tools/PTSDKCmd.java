/*
 * Holds the SDK's shared constants and global mutable settings: result codes for pay and command
 * callbacks, screen orientation values, string ids that name server request commands, error module
 * names, and static fields that other code assigns at runtime. Every field is static, so all
 * values are shared across the process.
 */
package com.pt.gamesdk.tools;

import java.util.HashMap;

public class PTSDKCmd {

	/**
	 * SingleOperatorPay also sends 4001 to the pay listener as the failure code when code 4006
	 * arrives and the Alipay preference is off.
	 */
	public final static int ONPREEXECUTE_MSG = 4001;// 执行指令前
	
	public final static int ONPOSTEXECUTE_MSG = 4002;// 执行指令后 ，成功拿到数据
	
	/**
	 * startSinglePay reports this code when GameTool.getOperator returns "-1".
	 */
	public final static int ONPOSTEXECUTE_RES_ERROR = 4003;// 执行指令后 ，未拿到数据
	
	public final static int LANDSCAPE = 6;//横屏

	public final static int PORTRAIT  = 7;//竖屏

	/**
	 * Request command ids are strings, and each value is distinct from the others, so a new
	 * command needs an unused number.
	 */
	public final static String REGISTER_URL = "2";
	
	public final static String LOGIN_URL = "4";
	
	public final static String PASS_ACT = "1";
	
	public final static String PASS_SER = "10";
	
	public final static String IS_FIRST = "0";
	
	
	public final static String PAY_PT_POST = "12";
	
	public final static String SIGN_POST = "11";
	
	public final static String USER_PAYPOST = "7";
	
	public final static String USER_PAYLIST = "9";
	
	public final static String FAST_REGISTER = "3";
	
	public final static String MODIFY = "5";
	
	public final static String USER_TELEMA = "6";
	
	/**
	 * Not final and with no initial value, so it stays null until assigned.
	 */
	public static String SDK_VERSION;
	
	public static final String MODIFY_USER_NAME_NICK="16";//修改昵称请求
	
	public final static String GET_PT_USER_INFO = "13";//获取用户信息
	
	public final static String EXCHANGE_GIFT_PACKAGE = "15";//兑换礼包
	
	public final static String GET_PT_GAME_GIFT = "14";//兑换礼包CD key
	
	public final static String GET_PAY_RECORDS = "17";//获取支付记录
	
	public final static String CHECK_PAY = "8";//检测是否计过费
	
	public final static String USER_BIND_PHONE_REQ = "18";//绑定手机请求
	
	public final static String VERFY_USER_PHONE_CODE = "19";//验证手机验证码
	
	public final static String GET_PT_HELP_CENTER = "20";//获取帮助中心
	
	public final static String GET_PT_HELP_LIST_BY_HELPID = "21";//获取相关帮助列表
	
	public final static String GET_PT_HELP_ITEM_BY_KEYWORD="22";//根据关键字获取相关帮助条目
	
	public final static String GET_PT_ITEM_CONTENT_BY_ITEMID = "23";//根据帮助条目id，获取条目内容
	
	public final static String POST_USER_SUGGESTION_REQ = "24";//上传用户建议
	
	public final static String GET_BACK_ACC_AND_PASSWORD_REQ = "25";//通过手机获取系统帐号和密码请求
	
	public final static String USER_RESET_PASSWORD_REQ = "26";//重置密码请求
	
	public final static String GET_PHONE_VERIFY_CODE = "27";//获取手机验证码请求
	
	public final static String GET_USER_GAME_CHARTS = "29";//获取用户游戏排行请求
	
	public final static String GET_PT_GIFT_INFO = "30";//获取礼包详细信息请求
	
	public final static String GET_USER_PHONE_STATE = "31";//获取用户手机状态请求
	
	public final static String UP_DOWN_USER_DATA = "32";//上传下载用户数据
	
	public final static String GET_PT_SERVER_TIME = "33";// 获取PT服务器时间

	public final static String GET_PT_MENU_TYPE = "34";// 获取PT菜单栏属性

	public final static String GET_PT_USER_DATA = "35";// 获取PT用户数据
	
	public final static String UPLOAD_PT_USER_DATA = "36";// 上传PT用户数据
	
	public final static String FAST_PHONE_REGISTER = "39";// 手机快速注册
	
	public final static String GET_VERIFY_CODE = "40";// 获取手机验证码
	
	public final static String PHONE_VVERIFY_CODE = "41";// 手机验证码

	public final static String CHECK_USER_EXIST = "42";// 检测用户是否存在
	
	public final static String UPLOAD_OPENPAY_RECORD = "43";// 上传开放支付情况

	public final static String GET_LOGIN_PUBLIC_INFO = "44";//获取公告和最新动态
	
	public final static String GET_PUBLIC_LIST_INFO_COUNT = "45";//获取公告和最新动态总条数

	public final static String UPLOAD_SMSPAY_RECORD = "46";//上传短代计费情况
	
	public final static String SDK_SINGLE_GAME_ACT = "47";//短代游戏激活
	
	public final static String SDK_UPLOAD_SIGNLE_SMSPAY = "48";//上传短代支付
	
	public final static String SDK_GET_PAY_METHOD_BY_GAME="51";//获取轮询支付方式

	public final static String SDK_UPLOAD_SIGNLE_MOTA="50";//上传摩塔回调

	/**
	 * Module names for grouping error information, a separate set from the request ids.
	 */
	public final static String ERROR_MODULE_LOGIN="login";//登录错误信息
	public final static String ERROR_MODULE_INIT="init";//初始化
	public final static String ERROR_MODULE_PAY="pay";//支付
	public final static String ERROR_MODULE_BIND="bind";//绑定
	public final static String ERROR_MODULE_COMMOM="common";//通用
	public final static String ERROR_MODULE_USER="user";//用户


	/**
	 * Not final, so the pay channel list address can be replaced at runtime, and every reader sees
	 * the change.
	 */
	public static String HTTPWEBZFBURL="http://test.sdkhost.example:8080/gamesdk/paychannellist";//支付渠道列表地址


	/**
	 * Also mutable, unlike the request ids above.
	 */
	public static  String SMSPAYID = "79";
	//DEBUG_MODE
	public static boolean DEBUG_MODE = false ;
	/**
	 * These flags start false and are plain statics, so a value written anywhere is seen by the
	 * whole process.
	 */
	public static  boolean isInitSdk = false;
	public static  String HttpName;
	public static  String HttpServerName;
	/**
	 * Declared without a map, so it is null until some code assigns one.
	 */
	public static HashMap<String, String> errorMap;
	public static boolean isPad=false;
    public static boolean isLogin=false;
}
