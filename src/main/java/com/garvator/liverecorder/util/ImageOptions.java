package com.garvator.liverecorder.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the ID photos. No placeholder is set, so each photo view keeps the image its
 * layout gives it until the load succeeds.
 */
public class ImageOptions {

	private static final ImageOptions instance = new ImageOptions();
	private final DisplayImageOptions remote = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	private final DisplayImageOptions local = new DisplayImageOptions.Builder().considerExifParams(true).build();

	public static ImageOptions getInstance() {
		return instance;
	}

	public DisplayImageOptions getPic1Options() {
		return remote;
	}

	public DisplayImageOptions getPic2Options() {
		return remote;
	}

	public DisplayImageOptions getPic3Options() {
		return remote;
	}

	/** 本地图片不缓存 */
	public DisplayImageOptions getLocalImageOptions() {
		return local;
	}
}
