/*
 * Opens links in app stores or other apps by firing ACTION_VIEW intents, optionally pinned to one
 * package so that a specific store handles the link. Each public opener builds its intent and
 * passes it to startIntent, which adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and turns
 * any launch failure into a false result. The static package-name fields supply target packages,
 * and openProductInPlay uses the Play Store one.
 */
package com.ralsato.account.utilily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppStoreLauncher {
    public static String googlePlayPackage = "com.android.vending";
    public static String tencentPackage = "com.tencent.android";
    public static String qihooPackage = "com.qihoo.appstore";
    public static String baiduPackage = "com.baidu.appsearch";
    public static String xiaomiPackage = "com.xiaomi.market";
    public static String wandoujiaPackage = "com.wandoujia.phoenix2";
    public static String huaweiPackage = "com.huawei.appmarket";
    public static String taobaoPackage = "com.taobao.appcenter";

    private AppStoreLauncher() {
    }

    private static String selfMarketUrl(Context context) {
        return marketUrl(context.getPackageName());
    }

    public static String marketUrl(String s) {
        return "market://details?id=" + s;
    }

    private static String webStoreUrl(Context context) {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean openUri(Context c, String s) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        return AppStoreLauncher.startIntent(c, intent);
    }

    public static boolean openUriInPackage(Context c, String s, String p) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        // Only the given package can handle the intent. If that app is missing or cannot handle
        // the URI, startActivity throws and the method returns false.
        intent.setPackage(p);
        return AppStoreLauncher.startIntent(c, intent);
    }

    public static boolean openProductInPlay(Context c) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(productUrl()));
        intent.setPackage(googlePlayPackage);
        return AppStoreLauncher.startIntent(c, intent);
    }

    private static boolean startIntent(Context c, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK
        if (!(c instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception, such as ActivityNotFoundException when no app handles the intent, is
        // reported as false instead of reaching the caller.
        try {
            c.startActivity(intent);
            return true;
        } catch (Exception err) {
            return false;
        }
    }

    private static String productUrl() {
        return marketUrl("com.ralsato.knockout.inapp");
    }
}
