/*
 * Loads sticker and background catalogs from JSON read through MaterialPaths.readMaterialJson,
 * answers lookups on them, and builds category and class-image URLs on a host chosen by locale.
 * The constructor parses eagerly, so getInstance, which creates one shared instance on its first
 * call, throws JSONException when the background JSON cannot be parsed. Background lists are
 * stored per title index, so titles and their lists are read in step.
 */
package com.ralsato.material.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.BuildEnv;
import com.ralsato.material.bean.NewMaterialBackgroundBean;
import com.ralsato.material.bean.NewMaterialStickBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialLibrary {

  /**
   * Relative directory names; each ends in "/" so a file name can be appended directly.
   */
  private static final String smallDirName = "Small/";

  public String getSmallDirName() {
    return smallDirName;
  }

  public String getBigDirName() {
    return bigDirName;
  }

  private static final String bigDirName = "Big/";

  /** The material CDN hosts (cdn-cn.example, cdn-en.example): settings that point at this machine. */
  public static String cdnCn = "http://127.0.0.1:8080";
  public static String cdnEn = "http://127.0.0.1:8080";

  /** The host is read on every call, so a setting made after this class is loaded still counts. */
  private static String cdn() {
    return BuildEnv.isChineseLocale() ? cdnCn : cdnEn;
  }

  /**
   * Like the other URL getters, the result ends in "/" for a file name to be appended, and its
   * host follows the locale at the time of the call.
   */
  public String getBackgroundClassImageUrl() {
    return cdn() + "/BackGroundLib/ClassImage/";
  }

  public String getStickerClassImageUrl() {
    return cdn() + "/StickerLib/ClassImage/";
  }

  public String getBackgroundCategoryUrl() {
    return cdn() + "/BackGroundLib/Category/";
  }

  public String getShapeCategoryUrl() {
    return cdn() + "/ShapeLib/Category/";
  }

  public String getStickerCategoryUrl() {
    return cdn() + "/StickerLib/Category/";
  }


  private String backgroundJson;

  private String stickerJson;

  private NewMaterialBackgroundBean backgroundBean;

  private NewMaterialStickBean stickerBean;

  /**
   * Keyed by each title's index in the BackGroundTittle array, not by any id; filled by loadData.
   */
  private SparseArray<List<NewMaterialBackgroundBean.BackGroundBean>> backgrounds;

  private static MaterialLibrary instance;

  public MaterialLibrary() throws JSONException {
    loadData();
  }

  /**
   * Later calls return the same instance without reloading; call loadData on it to reread the
   * files.
   */
  public static MaterialLibrary getInstance() throws JSONException {

    if (instance == null) {
      instance = new MaterialLibrary();
    }
    return instance;
  }

  @Nullable
  public List<NewMaterialBackgroundBean.BackGroundTittleBean> getBackgroundTitles() {
    if (backgroundBean != null) {
      return backgroundBean.getBackGroundTittles().getTittleBeans();
    }
    return null;
  }

  @Nullable
  public List<String> getCustomNames() {
    return null;
  }

  @Nullable
  public List<NewMaterialBackgroundBean.BackGroundBean> getBackgrounds(int position) {
    // position is a title index; a position with no entry gives null from the SparseArray.
    if (backgroundBean == null) {
      return null;
    } else {
      return backgrounds.get(position);
    }
  }

  /**
   * Returns the data of the first sticker library whose nameclass equals name exactly, or null
   * when none matches or no sticker data was loaded.
   */
  @Nullable
  public List<NewMaterialStickBean.StickerLibBean.DataBean> getStickerDataByName(String name) {
    List<NewMaterialStickBean.StickerLibBean> beans = getStickerLibs();
    if (beans == null) {
      return null;
    }
    for (NewMaterialStickBean.StickerLibBean bean : beans) {
      if (bean.getNameclass().equals(name)) {
        return bean.getData();
      }
    }
    return null;
  }

  @Nullable
  public List<NewMaterialStickBean.StickerLibBean> getStickerLibs() {
    if (stickerBean != null) {
      return stickerBean.getStickerLib();
    }
    return null;
  }

  public void loadData() throws JSONException {
    //  加载贴纸

    stickerJson = MaterialPaths.readMaterialJson(MaterialPaths.MaterialFileNames.stickerLib);
    Gson gson = new Gson();
    // Sticker JSON is optional: when it is empty or null, the previous stickerBean is kept, which
    // is null on the first load.
    if (!TextUtils.isEmpty(stickerJson)) {
      stickerBean = gson.fromJson(stickerJson, NewMaterialStickBean.class);
    }

    //  加载背景
    backgroundBean = new NewMaterialBackgroundBean();
    backgroundJson =
        MaterialPaths.readMaterialJson(MaterialPaths.MaterialFileNames.backgroundLib);


    //-------------------background
    JSONObject backgroundRoot = new JSONObject(backgroundJson);
    String tittlesString = backgroundRoot.getJSONArray("BackGroundTittle").toString();


    backgrounds = new SparseArray<>();

    List<NewMaterialBackgroundBean.BackGroundTittleBean> tittles = gson.fromJson(tittlesString,
        new TypeToken<List<NewMaterialBackgroundBean.BackGroundTittleBean>>() {
        }.getType());

    // Each title's "en" value is the key into the BackGroundLib object; a missing or null key
    // stores an empty list, so every title index has an entry. Example: titles A and B with only A
    // present give {0: A's list, 1: empty}.
    for (int i = 0; i < tittles.size(); i++) {
      String key = tittles.get(i).getEn();
      JSONObject jsonObject =
          backgroundRoot.getJSONObject("BackGroundLib");
      String str;
      if (!jsonObject.isNull(key)) {
        str =
            jsonObject.getJSONArray(key).toString();
        List<NewMaterialBackgroundBean.BackGroundBean> backGroundBeans = new Gson().fromJson(str,
            new TypeToken<List<NewMaterialBackgroundBean.BackGroundBean>>() {
            }.getType());
        backgrounds.append(i, backGroundBeans);
      } else {
        backgrounds.append(i, new ArrayList<NewMaterialBackgroundBean.BackGroundBean>());
      }
    }
    // Titles and lists are attached to backgroundBean only after the loop has finished.
    backgroundBean.setBackGroundTittles(new NewMaterialBackgroundBean.BackGroundTittles(tittles));


    backgroundBean.setBackItemlist(backgrounds);
  }


}
