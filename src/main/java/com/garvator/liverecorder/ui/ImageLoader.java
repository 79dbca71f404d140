package com.garvator.liverecorder.ui;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.g_2;

/**
 * Wraps the image library; each instance builds and applies its configuration in the constructor.
 */
public class ImageLoader {
    private Context context;
    private g_2 imageLoader;
    public ImageLoader(Context context) {
        this.context = context;
        initImageLoader();
    }

    private void initImageLoader() {
        // 构建加载配置并交给加载器
        com.b.a.b.h config = new com.b.a.b.j(context)
                .a(720, 1280)
                .a(3)
                .b(3)
                .a()
                .a(new com.b.a.a.b.a.c(2 * 1024 * 1024))
                .c(2 * 1024 * 1024)
                .a(com.b.a.b.a.h.LIFO)
                .a(d_2.t())
                .a(new com.b.a.b.d.a_2(context, 5 * 1000, 30 * 1000))
                .b()
                .a(new com.b.a.b.b.a_2(true))
                .c();
        if( imageLoader == null){
            imageLoader = g_2.a();
        }
        imageLoader.a(config);
    }

    /**
     * The URL and target view are passed straight to the library loader.
     */
    public void displayImage(String url, ImageView imageView){
        if(imageLoader == null){
            imageLoader = g_2.a();
            initImageLoader();
        }
        imageLoader.a(url, imageView);
    }
}
