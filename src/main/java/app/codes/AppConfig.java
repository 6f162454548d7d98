/*
 * Holds app-wide constants that other code reads statically: folder and file names, request codes,
 * paging, retry and batch sizes, feature flags, share identifiers and storage keys. Fields not
 * marked final, such as the folder names and the feature flags, are shared mutable state. Any code
 * may reassign them at runtime, and every later reader sees the new value.
 */
package app.codes;

public class AppConfig {

    public final static String subscriptionType = "Subscription";

    public final static String subType = "SUB";

    public final static String customType = "CUSTOM";

    /**
     * Not final, unlike the type names above, so any code can reassign these folder and file
     * names, and readers get whatever value was last set.
     */
    public static String blendModeDir = "blend_mode";

    public static String cacheDir = "cache";

    public static String maskDir = "mask";

    public static String filesDir = "files";

    /**
     * Holds the same string as cacheDir, "cache", but is a separate field, so reassigning one does
     * not change the other.
     */
    public static String cacheDirName = "cache";

    public static String filterConfigFile = "filter.json";

    public static String effectDir = "effect";

    public static final int defaultSpanCount = 6;

    /**
     * The two request codes differ (1001 and 1002), so a result handler can tell an image pick
     * from a crop by the code alone.
     */
    public static final int requestCodeImagePick = 1001;

    public static final int requestCodeCrop = 1002;

    /**
     * Every flag starts false and none is final, so each stays off until some code sets it to
     * true.
     */
    public static boolean featureEnabled = false;
    public static boolean featureEnabledC = false;
    public static boolean featureEnabledD = false;
    public static boolean featureEnabledE = false;
    public static boolean featureEnabledF = false;

    public static boolean featureEnabledG = false;

    public static boolean featureEnabledH = false;

    public static boolean featureEnabledI = false;

    public static boolean featureEnabledJ = false;

    public static final int retryCount = 5;

    public static final int batchSize = 3;

    public static final int pageSize = 10;

    public static final String appName = "knockout";

    public static final String qqAppId = "YOUR_QQ_APP_ID";

    public static final String qqAppIdAlt = "YOUR_QQ_APP_ID_ALT";

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static final String appShareUrl = "http://www.app-share.example/app?name=knockout";

    public static final String appShareUrlGlobal = "http://www.app-share.example/app?name=knockout_global";

    public static final String appIconUrl = "https://pp.myapp.com/ma_icon/0/icon_53273368_1558323117/96";

    public static final String userHeadBitmapKey = "USER_HEAD_BITMAP";

    public static final String vipMonthKey = "vip_month";

    public static final int vipMonthCount = 12;

    public static final String ossBaseUrl = "https://oss-bucket.example/";

    public static final String androidConfigKey = "android_config";

    public static final String aiDelObjectConfigFile = "AiDelObject.json";


}
