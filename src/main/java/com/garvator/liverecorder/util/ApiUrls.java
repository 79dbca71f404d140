/*
 * Builds the app's server endpoint URLs as constants, each one a fixed path appended to a single
 * base URL. The base comes from the system property liverecorder.baseUrl when it is set, and from
 * ServerAddress.OFFICIAL otherwise. ShareUrls builds its URLs from the same base.
 */
package com.garvator.liverecorder.util;

import com.garvator.liverecorder.server.ServerAddress;

/**
 * API地址
 */
public interface ApiUrls {

	/**
	 * The property is read once, when the interface is first initialised. It must therefore be set
	 * before any constant here or in ShareUrls is touched; setting it later changes none of the
	 * URLs.
	 */
	public final static String baseUrl = System.getProperty("liverecorder.baseUrl", ServerAddress.OFFICIAL.getUrl());
	/**
	 * Each endpoint is plain string concatenation: a base B gives
	 * B/mobile/livePlugin/liveLogin.html. A base ending in a slash would therefore produce a
	 * double slash.
	 */
	public final static String liveLoginUrl = baseUrl + "/mobile/livePlugin/liveLogin.html";
	public final static String gameListUrl = baseUrl + "/mobile/livePlugin/gameList.html";
	public final static String userInfoUrl = baseUrl + "/mobile/livePlugin/userInfo.html";
	public final static String saveInfoUrl = baseUrl + "/mobile/livePlugin/saveInfo.html";
	public final static String infoSaveUrl = baseUrl + "/mobile/user/infoSave.html";
	public final static String infoIcoUrl = baseUrl + "/mobile/user/infoIco.html";
	public final static String liveUrl = baseUrl + "/mobile/livePlugin/live.html";
	public final static String liveInfoUrl = baseUrl + "/mobile/livePlugin/liveInfo.html";
	public final static String checkVersionUrl = baseUrl + "/mobile/settings/checkVersion.html";
	public final static String captchaGeetestUrl = baseUrl + "/mobile/settings/captchaGeetest.html"; // 极验获取验证码
	public final static String validateGeetestUrl = baseUrl + "/mobile/settings/validateGeetest.html"; // 极验校验验证码

	public final static String mtUrl = baseUrl + "/mobile/settings/mt.html";
	public final static String agreementUrl = baseUrl + "/agreement.html"; // 用户协议
	public final static String integralRuleUrl = baseUrl + "/integralrule.html"; // 积分规则
	public final static String newUserUrl = baseUrl + "/safety/lsdata/newuser.do";
	public final static String registerUrl = baseUrl + "/mobile/settings/register.html";// 注册
	public final static String registerKey = ""; // no key: requests are not signed
	public final static String becomeAnchorUrl = baseUrl + "/mobile/user/becomeanchor.html";// 成为主播
	public final static String becomeAnchorSaveUrl = baseUrl + "/mobile/user/becomeanchorsave.html";// 成为主播提交信息
	public final static String applicationStatusUrl = baseUrl + "/mobile/user/applicationStatus.html";// 申请状态查询
}
