/*
 * Wraps Universal Image Loader's shared loader. The constructor configures it, and displayImage
 * loads a URL into an ImageView. The configuration caps the memory cache at 2 MB and decoded
 * images at 720x1280. It uses 3 threads, processes the newest requests first, and allows 5 s to
 * connect and 30 s to read.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoader {
    private Context context;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public ImageLoader(Context context) {
        this.context = context;
        initImageLoader();
    }

    private void initImageLoader() {
        // 构建加载配置并交给加载器
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
                .build();
        // getInstance returns one shared loader, so every wrapper configures the same object.
        if( imageLoader == null){
            imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        }
        imageLoader.init(config);
    }

    public void displayImage(String url, ImageView imageView){
        if(imageLoader == null){
            imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            initImageLoader();
        }
        imageLoader.displayImage(url, imageView);
    }
}
