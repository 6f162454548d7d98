/*
 * Plain data holder for Gson, where each public field reads from and writes to the short JSON key
 * in its SerializedName annotation, such as "a" for label.
 */
package com.ralsato.common_utils;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("a")
    public String label;
    @SerializedName("package")
    public String packageName;
    @SerializedName("b")
    public String versionName;
    @SerializedName("c")
    public String appName;

    @SerializedName("d")
    public String iconUrl;
    @SerializedName("e")
    public String appUrl;
    @SerializedName("g")
    public String description;
}
