/*
 * Decides whether the screen has a cutout and how tall the unsafe area is. hasNotch tries
 * manufacturer-specific checks (a system property, vendor classes through reflection, a system
 * feature, a platform resource) and then falls back to the DisplayCutout of the activity window,
 * stopping at the first positive answer. getNotchHeight picks a height per manufacturer string or
 * from the first cutout rect, and getStatusBarHeight caches that height. Results live in static
 * fields that nothing here resets. The vendor lookups use GameApplication.getInstance(), so calls
 * belong after the application's onCreate, and after the window is attached if the insets fallback
 * is to work.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class NotchUtils {
    /**
     * Holds the last height computed by getNotchHeight, which is returned as it stands when the
     * activity or its window is missing.
     */
    private static int notchHeight;//记录屏幕后置摄像头高度
    /**
     * Caches the result of getStatusBarHeight; 0 means it has not been computed yet.
     */
    private static int statusBarHeight; //记录状态栏高度
    /**
     * Flag passed to the reflective isFeatureSupport call in hasNotchAtVivo.
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有凹槽
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角
    /**
     * isNotch and hasExecuteNotch together memoize hasNotch for the life of the process.
     */
    private static boolean isNotch = false;
    private static boolean hasExecuteNotch = false;

    //小米是否有刘海
    public static boolean hasNotchAtXiaoMi() {
        // Only the value 1 counts as a notch. The 0 that getInt returns for other manufacturers or
        // on failure reads as no notch.
        int resultId = getInt("ro.miui.notch");
        return resultId == 1;
    }

    public static int getInt(String key) {
        int result = 0;
        // The property is read only for this one manufacturer string; every other device gets 0
        // without any reflection.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader
                        .loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("unchecked")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                // android.os.SystemProperties is not in the public SDK, so its static
                // getInt(String, int) is reached through reflection. invoke ignores the receiver
                // argument for a static method.
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                // The property lookup returns this default of 0 when the key is unset.
                params[1] = new Integer(0);
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (Exception e) {
                // Any reflection failure, such as a missing class or method, reports 0.
                result = 0;
                e.printStackTrace();
            }
        }
        return result;
    }

    //华为是否有刘海
    public static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            // The vendor class is loaded by name; where it is absent, loading throws, the
            // exception is printed and the result stays false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //OPPO是否有刘海
    public static boolean hasNotchAtOPPO() {
        // There is no manufacturer gate here: the package manager only reports whether the named
        // system feature is declared.
        return GameApplication.getInstance().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Calls the static isFeatureSupport with VIVO_NOTCH. Any reflection failure leaves the
            // result false.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //三星是否有刘海
    private static boolean hasNotchSamsung() {
        boolean ret = false;
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            try {
                Resources res = GameApplication.getInstance().getResources();
                // getIdentifier returns 0 when the platform has no such string, so spec stays null
                // and the result stays false. Any non-empty cutout spec counts as a notch.
                int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String spec = null;
                if (resourceId > 0) {
                    spec = res.getString(resourceId);
                }
                if (spec != null && !TextUtils.isEmpty(spec)) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Generic fallback that reads the window insets. It needs API 23 for getRootWindowInsets and
     * API 28 for DisplayCutout, and it returns false before the decor view is attached because the
     * insets are null then.
     */
    private static boolean isOtherBrandHasNotch(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? decorView.getRootWindowInsets() : null;
            if (null == windowInsets) {
                return false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? windowInsets.getDisplayCutout() : null;
                    if (null != displayCutout) {
                        List<Rect> rectList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? displayCutout.getBoundingRects() : null;
                        // Any non-empty list of bounding rects counts as a notch, wherever the
                        // rects sit.
                        if (null != rectList && rectList.size() > 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasNotch(Activity activity) {
        if (!hasExecuteNotch) {
            // The || chain stops at the first true check, so the insets fallback runs only when
            // every manufacturer check says no. The result is cached even if activity was null on
            // this first call.
            isNotch = hasNotchAtXiaoMi() || hasNotchAtHuawei() || hasNotchAtOPPO() || hasNotchAtVivo() || hasNotchSamsung() || isOtherBrandHasNotch(activity);
            hasExecuteNotch = true;
        }
        return isNotch;
    }

    /**
     * 获取凹槽区域高度
     */
    public static int getNotchHeight(Activity activity) {
        String brand = Build.MANUFACTURER.toLowerCase();
        // Devices without a notch get 0. For those with one, the branch matching the manufacturer
        // string decides the height.
        if (hasNotch(activity)) {
            if (brand.equalsIgnoreCase("xiaomi")) {
                // This branch uses the system status bar height as the notch height.
                notchHeight = getSysStatusBarHeight();
            } else if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honour")) {
                notchHeight = getNotchSizeAtHuaWei();
            } else if (brand.equalsIgnoreCase("vivo")) {
                // Converts 32 dp to pixels, for example 96 px at density 3.0.
                notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, GameApplication.getInstance().getResources().getDisplayMetrics());
            } else if (brand.equalsIgnoreCase("oppo")) {
                // These are fixed pixel heights that are not scaled by density.
                notchHeight = 80;
            } else if (Build.MANUFACTURER.equalsIgnoreCase("smartisan")) {
                notchHeight = 82;
            } else {
                // Without a window, the previous notchHeight is returned, which is 0 if none was
                // ever computed.
                if (activity == null || activity.getWindow() == null) {
                    return notchHeight;
                }

                View decorView = activity.getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets windowInsets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? decorView.getRootWindowInsets() : null;
                    if (null != windowInsets) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            DisplayCutout displayCutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? windowInsets.getDisplayCutout() : null;
                            if (null != displayCutout) {
                                List<Rect> rectList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? displayCutout.getBoundingRects() : null;
                                if (null != rectList && rectList.size() > 0) {
                                    Rect rect = rectList.get(0);
                                    if (null != rect) {
                                        // rect.bottom is measured from the top of the window, so a
                                        // top cutout spanning y 0..90 gives 90. A side cutout gives
                                        // its depth from the left or right edge instead. Only the
                                        // first rect is used.
                                        if (rect.top > 0) {
                                            notchHeight = rect.left <= 0 ? rect.right : decorView.getWidth() - rect.left;
                                        } else {
                                            notchHeight = rect.bottom;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // When insets or rects are unavailable, this still returns whatever notchHeight held
            // before.
            return notchHeight;
        }
        return 0;
    }

    /**
     * 获取华为凹槽区域高度
     */
    public static int getNotchSizeAtHuaWei() {
        int notchHeight = 0;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");

            // getNotchSize returns an int array. Any failure, including an array shorter than two
            // elements, ends in a catch and yields 0.
            int[] ret = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
            notchHeight = ret[1];//ret[1]是刘海高度(Height)
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notchHeight;
    }

    /**
     * 获取安卓系统状态栏高度
     */
    public static int getSysStatusBarHeight() {
        int statusBarHeightInt = 0;
        Context context = GameApplication.getInstance();
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the platform defines no status_bar_height dimen.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //获取以物理像素为单位的状态栏高度
        if (resourceId > 0) {
            statusBarHeightInt = resources.getDimensionPixelSize(resourceId);
        }
        if (statusBarHeightInt == 0) {
            // Falls back to the app's default_48PX dimen when the platform value is missing or 0.
            statusBarHeightInt = resources.getDimensionPixelSize(R.dimen.default_48PX);
        }
        return statusBarHeightInt;
    }

    /**
     * 获取非安全区域栏的高度，没有刘海时为0，结果只计算一次
     */
    public static int getStatusBarHeight(Activity mainActivity) {
        // 0 doubles as the not-computed marker, so on a device with no notch getNotchHeight runs
        // again on every call and keeps returning 0.
        if (statusBarHeight == 0) {
            // Clamps negative heights to 0, for example when a side rect's left edge lies beyond
            // the decor width.
            statusBarHeight = Math.max(0, getNotchHeight(mainActivity));
        }
        Log.i("TAG_Wartune", "获取非安全区域栏的高度：" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Returns Display.getRotation, which is one of the Surface.ROTATION_ constants, after logging
     * which one it is.
     */
    public static int getSreenRotation(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                Log.i("TAG_Wartune", "屏幕旋转:ROTATION_0");
                break;
            case Surface.ROTATION_90:
                Log.i("TAG_Wartune", "屏幕旋转:ROTATION_90");
                break;
            case Surface.ROTATION_180:
                Log.i("TAG_Wartune", "屏幕旋转:ROTATION_180");
                break;
            case Surface.ROTATION_270:
                Log.i("TAG_Wartune", "屏幕旋转:ROTATION_270");
                break;
            default:
                Log.i("TAG_Wartune", "屏幕旋转:无");
                break;
        }
        return rotation;
    }

    /**
     * Only logs the left and right safe insets of the cutout on API 28 and above; nothing is
     * stored or returned. The insets stay null until the view is attached, hence the null check.
     */
    public static void onAttachedToWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) { //DisplayCutout 需要 API 28+
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    int height1 = displayCutout.getSafeInsetLeft();
                    displayCutout.getSafeInsetTop();
                    int height2 = displayCutout.getSafeInsetRight();
                    displayCutout.getSafeInsetBottom();
                    Log.i("TAG_Wartune", "非安全区域栏的高度height1：" + height1 + " 非安全区域栏的高度height2：" + height2);
                }
            }
        }
    }
}
