package com.renlara.sdk.common.util;

import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Resource 工具类
 */
public class ResourceUtils {

    /**
     * Returned only when the lookup throws. Resources.getIdentifier gives 0 for an unknown name,
     * so callers must check for both 0 and -1.
     */
    private final static int FAILED = -1;

    public static int getLayoutId(Context context, String layoutName) {
        return getIdentifier(context, layoutName, "layout");
    }

    public static int getStringId(Context context, String stringName) {
        return getIdentifier(context, stringName, "string");
    }

    public static String getString(Context context, String stringName) {
        int id = getIdentifier(context, stringName, "string");
        // An unknown name gives empty text instead of an exception.
        if (id == FAILED || id == 0) {
            return "";
        }
        return context.getString(id);
    }

    public static int getDrawableId(Context context, String drawableName) {
        return getIdentifier(context, drawableName, "drawable");
    }

    public static int getMipmapId(Context context, String mipmapName) {
        return getIdentifier(context, mipmapName, "mipmap");
    }

    public static int getStyleId(Context context, String styleName) {
        return getIdentifier(context, styleName, "style");
    }

    public static int getId(Context context, String id) {
        return getIdentifier(context, id, "id");
    }

    public static int getColorId(Context context, String colorName) {
        return getIdentifier(context, colorName, "color");
    }

    public static int getDimenId(Context context, String demName) {
        return getIdentifier(context, demName, "dimen");
    }

    /**
     * Uses the global context for both the lookup and the pixel size.
     */
    public static int getDimensionPixelSize(String name){
        int id=getDimenId(name);
        // Both 0 (not found) and -1 (lookup threw) yield 0 pixels.
        if(id==FAILED || id==0){
            return 0;
        }
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static int getAnimId(Context context, String animName) {
        return getIdentifier(context, animName, "anim");
    }

    public static int getArrayId(Context context, String animName) {
        return getIdentifier(context, animName, "array");
    }

    public static int getStyleableId(Context context, String styleableName) {
        return getIdentifier(context, styleableName, "styleable");
    }

    public static int[] getStyleableArray(Context context, String styleableName) {
        int id = getIdentifier(context, styleableName, "styleable");
        return context.getResources().getIntArray(id);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param context Context 上下文
     * @param name    String 资源 名称
     * @param type    String 资源 类型   layout、drawable、dimen
     * @return int 资源 id    (0: 未找到相应资源, -1: 获取出错)
     */
    public static int getIdentifier(Context context, String name, String type) {
        // Starts at FAILED, so a throwing lookup returns -1. A null context, for example, is
        // caught here.
        int id = FAILED;
        try {
            // Names are resolved only in the app's own package.
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 通过全局 Context 获取 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @param type String 资源 类型   layout、drawable、dimen
     * @return int 资源 id    (0: 未找到相应资源, -1: 获取出错)
     */
    public static int getIdentifier(String name, String type) {
        // Same contract as above. If the global context is not set yet, the lookup throws, is
        // caught, and returns -1.
        int id = FAILED;
        try {
            Context context = getContext();
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Every name-only overload goes through this, so they all return -1 until Road7CommonLib holds
     * a context.
     */
    private static Context getContext() {
        return Road7CommonLib.getContext();
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getLayoutId(String name) {
        return getLayoutId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getStringId(String name) {
        return getStringId(getContext(), name);
    }

    public static String getString(String name) {
        return getString(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getDrawableId(String name) {
        return getDrawableId(getContext(), name);
    }

    public static int getMipmapId(String name) {
        return getMipmapId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getStyleId(String name) {
        return getStyleId(getContext(), name);
    }

    public static int getId(String name) {
        return getId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getColorId(String name) {
        return getColorId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getDimenId(String name) {
        return getDimenId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getAnimId(String name) {
        return getAnimId(getContext(), name);
    }

    public static int getArrayId(String name) {
        return getArrayId(getContext(), name);
    }

    /**
     * 通过名称获取 通用资源 id
     *
     * @param name String 资源 名称
     * @return int 资源 id
     */
    public static int getStyleableId(String name) {
        return getStyleableId(getContext(), name);
    }

    public static int[] getStyleableArray(String name) {
        return getStyleableArray(getContext(), name);
    }
}
