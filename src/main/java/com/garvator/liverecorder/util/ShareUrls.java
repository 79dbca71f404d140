/*
 * Holds the base share-page URLs. Each ends in "?", so callers append "&name=value" pairs.
 */
package com.garvator.liverecorder.util;

/**
 * 分享APP的URL
 */
public interface ShareUrls {
	public final static String shareUrl = ApiUrls.baseUrl + "/mobile/settings/share.html?";
	public final static String shareWebUrl = ApiUrls.baseUrl + "/mobile/settings/share.html?";
}
