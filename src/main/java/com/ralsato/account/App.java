/*
 * Sets up process-wide static state when the application starts: init stores the application
 * context, the launch time in milliseconds as a string and a device ID from CUtils.getSignature,
 * starts the update check, then loads an optional platform helper by reflection. The context
 * getters and getVersionCode read that state, so they return null or 0 until init has run.
 */
package com.ralsato.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsato.account.utils.update.AppUpdater;
import com.ralsato.common_utils.CUtils;

public class App implements appinit.AppComponent {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
    public static Context getContext() {
        return appContext;
    }
    /**
     * Stays null if the helper class is missing or cannot be instantiated, so readers must check
     * for null.
     */
    public static DelegateFactory platformHelper;

    public static String deviceId;

    public static String launchTime;
    public static int getVersionCode(){
        // Returns 0 both before init and when the package lookup fails.
        if(appContext==null){
            return 0;
        }
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
    @Override
    public void init(Application application) {
        launchTime = System.currentTimeMillis() + "";
        appContext = application.getApplicationContext();
        deviceId = CUtils.getSignature();
        AppUpdater.autoCheckUpdate();
        // Platform helper is looked up by class name and may be absent
        try {
            Class<?> aClass = Class.forName("com.ralsato.account.huawei.HuaweiHelper");
            // newInstance needs an accessible no-argument constructor; any of the caught failures
            // only prints a trace, and startup goes on without a helper.
            platformHelper = (DelegateFactory) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Application application) {

    }

    @Override
    public void onActivityEvent(Activity activity, int flag, Object... params) {

    }
}
