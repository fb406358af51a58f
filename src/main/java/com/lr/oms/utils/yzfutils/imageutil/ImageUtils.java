/*
 * Wraps Glide to load an image from a URI string into an ImageView. Loads use placeholder and
 * error drawables and a cross-fade, with centre crop, a circle transform or a rounded-corner
 * transform. The class also clears Glide's disk and memory caches. Every call uses the static
 * context stored by initContext, which must run before any other method. Each load catches any
 * exception thrown while building the request and only prints its stack trace.
 */
package com.lr.oms.utils.yzfutils.imageutil;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lr.oms.R;

/**
 * 加载图片的工具类
 */

public class ImageUtils {
    /**
     * Shared Glide context for every method; null until initContext runs, and each later call
     * replaces it.
     */
    private static Context sContext;

    // 使用Glide前需要Context对象,在onCreate中初始化该Context
    public static void initContext(Context context) {
        sContext = context;
    }

    /**
     * 最基本图片加载 默认图(错误图/占位图):default_error
     *
     * @param url
     * @param image
     */
    public static void loadImage(String url, ImageView image) {
        try {
            // default_error serves as both placeholder and error image, and centerCrop fills the
            // view, trimming overflow.
            Glide.with(sContext)
                    .load(url)
                    .error(R.drawable.default_error)//该占位图片的大小最好跟需要加载的大图的控件的宽高一致或接近,因为crossFade()效果会比较生硬
                    .placeholder(R.drawable.default_error)
                    .crossFade()
                    .centerCrop()
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param uriStr          图片路径
     * @param image           显示图片的控件
     * @param default_pic_res 图片加载时的默认图片ID
     */
    public static void loadImage(String uriStr, ImageView image, int default_pic_res) {
        try {
            // Same as the two-argument form, but the caller's drawable ID is used for placeholder
            // and error.
            Glide.with(sContext)
                    .load(uriStr)
                    .error(default_pic_res)
                    .placeholder(default_pic_res)
                    .crossFade()
                    .centerCrop()
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片不剪切显示原图
     *
     * @param uriStr
     * @param image
     */
    public static void loadImageWithNoCrop(String uriStr, ImageView image) {
        try {
            // Unlike loadImage, no placeholder is set and no centre crop is requested.
            Glide.with(sContext)
                    .load(uriStr)
                    .error(R.drawable.default_error)
                    .crossFade()
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     *
     * @param uriStr
     * @param image
     */
    public static void loadCircleImage(String uriStr, ImageView image) {
        try {
            Glide.with(sContext)
                    .load(uriStr)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(sContext)})
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片10dp
     *
     * @param url
     * @param image
     */
    public static void loadRoundImage(String url, ImageView image) {
        try {
            Glide.with(sContext).
                    load(url)
                    .error(R.drawable.default_error)
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(sContext, 10)})
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片角度可指定
     *
     * @param url
     * @param image
     * @param corner
     */
    public static void loadRoundImage(String url, ImageView image, int corner) {
        try {
            Glide.with(sContext).
                    load(url)
                    .error(R.drawable.default_error)
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(sContext, corner)})
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存和磁盘缓存，
     */
    public static void clearCache() {
        // Disk clearing may run on a new thread, so it can still be in progress when memory
        // clearing returns.
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清除图片磁盘缓存(*)
     */
    public static void clearImageDiskCache() {
        try {
            // Glide requires clearDiskCache off the main thread, so a main-thread call moves the
            // work to a new thread; from any other thread it runs inline and blocks the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(sContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(sContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存(*)
     */
    public static void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(sContext).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
