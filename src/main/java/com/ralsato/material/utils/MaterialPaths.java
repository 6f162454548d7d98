/*
 * Holds the logical names of material JSON files and the relative directory strings where
 * materials are kept, and turns a logical name into JSON text. readMaterialJson prefers a
 * downloaded file in the jsonDirPrefix directory and falls back to a bundled asset under assetDir.
 * Both kinds of file are named by the MD5 hex of the name, and only the asset path adds the locale
 * suffix.
 */
package com.ralsato.material.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ResourceUtils;
import app.hash.Md5Utils;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.files.FileUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaterialPaths {
    public final static String mineStickerName="mine_sticker";

    public final static String chooseTypefaceName="choose_typeface";

    /**
     * Source-retention annotation used only as a holder of name constants; interface fields are
     * implicitly public static final, and these strings are what callers pass to readMaterialJson.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaterialFileNames {
        @Deprecated
        String backMaterialsJsonFile = "BackMaterialsJsonFile";
        @Deprecated
        String stickerMaterialsJsonFile = "StickerMaterialsJsonFile";


        String stickerLib = "StickerLib";
        String backgroundLib = "BackGroundLib";
        String templateMaterialsJsonFile = "TemplateMaterialsJsonFile";
        String sky = "sky";
        String outlineConfig="OutlineConfig";
        String ralbenexFonts = "ralbenex_fonts";
        String videoCutoutBg = "VideoCutoutBg";
        String portraitVideoCutoutBg = "PortraitVideoCutoutBg";
        String hotMaterialsJsonFile = "HotMaterialsJsonFile";
        String tutorialGuideData="TutorialGuideData";
        String knockoutApp = "app.knockout";

        String identifierPhoto = "identifierphoto";

        String idPhotoNorm="IDPhotoNorm";

        String textJsonFile="TextJsonFile";

        String mask = "mask";

        String shapeLib="ShapeLib";
    }


    /**
     * Reads a material JSON by its logical name. A downloaded copy wins: it is stored under its
     * Md5Utils.md5Hex name in the jsonDirPrefix directory. Otherwise the name under assetDir is
     * read through ResourceUtils.readAssets2String.
     */
    public static String readMaterialJson(@NonNull String fileName) {

        // The downloaded copy is looked up under the unsuffixed name, so it is used in every
        // locale; only the asset fallback switches to the En name.
        File file = new File(FileUtils2.getExternalFileDirByName(jsonDirPrefix), Md5Utils.md5Hex(fileName));
        String json;
        if (file.exists()) {
            json = readFileText(file);
        } else {
            // 非中文 ，使用的json文件名后面加En，例如StickerLib -》StickerLibEn
            if (!BuildEnv.isChineseLocale()&&!"TutorialGuideData".equals(fileName)) {
                fileName += "En";
            }
            json = ResourceUtils.readAssets2String(assetDir + "/" + Md5Utils.md5Hex(fileName));
        }
        return json;
    }

    /**
     * Passed to FileUtils2.getExternalFileDirByName to find the directory of downloaded JSON.
     */
    public static String jsonDirPrefix=".j/.s";

    /**
     * json文件夹名字
     */
    public static String assetDir = "j/s";

    /**
     * The directory strings below are built from rootDir once, during class initialization, so
     * assigning rootDir later does not change them; rootDir is declared first, so it is already
     * set when they are computed.
     */
    public static String rootDir=".d/.i/.m";

    /**
     * 字体路径
     */
    public static String fontDir=rootDir+ File.separator+".material/.font";

    /**
     * 背景路径
     */
    public static String backgroundDir=rootDir+ File.separator+".material/.background";

    /**
     * 模板路径
     */
    public static String templateDir=rootDir+ File.separator+".material/.template";

    /**
     * 贴纸路径
     */
    public static String stickerDir=rootDir+ File.separator+".material/.sticker";

    /**
     * 服饰路径
     */
    public static String clothingDir=rootDir+ File.separator+".material/.clothing";

    /**
     * 自定义贴纸
     */
    public static String newStickerDir=rootDir+ File.separator+".material/.new_sticker";

    /**
     * 自定义蒙版
     */
    public static String newMaskDir=rootDir+ File.separator+".material/.new_mask";

    /**
     * 自定义形状
     */
    public static String newShapeDir=rootDir+ File.separator+".material/.new_shape";

    /**
     * 包边路径
     */
    public static String outlineDir=rootDir+ File.separator+".material/.outline";



    /**
     * 绿幕素材
     */
    public static String greenVideoDir=rootDir+ File.separator+".material/.greenVideo";

    /**
     * 人像素材
     */
    public static String portraitVideoDir=rootDir+ File.separator+".material/.portraitVideo";

    /**
     * 天空替换素材
     */
    public static String skyDir=rootDir+ File.separator+".material/.sky";


    /**
     * Like the directory strings, fixed from assetDir when the class loads.
     */
    public static String filterJsonPath=assetDir+File.separator+"filter.json";

    @Nullable
    private static String readFileText(File file) {
        // try-with-resources closes the reader on every path. readLine drops line terminators, so
        // lines are joined with no separator; any exception yields an empty string, which
        // readMaterialJson returns as is.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            while (br.ready()) {
                sb.append(br.readLine());
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
