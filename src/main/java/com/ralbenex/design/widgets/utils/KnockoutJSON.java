/*
 * Holds the material configuration as one shared object: inst() builds it on first use through
 * UIUtils.JsonToStickerClass and caches it. The getters return the held lists and objects
 * themselves, so changes made through them are seen by every caller. The no-argument constructor
 * fills every instance field with an empty value, while the three-argument one sets only the root
 * url, material list and subscription resources. Query helpers filter materials by class name and
 * pick sticker or background subscription lists by a numeric type.
 */
package com.ralbenex.design.widgets.utils;

import androidx.annotation.NonNull;

import com.ralbenex.design.widgets.beans.GoodsMallListEntity;
import com.ralbenex.design.widgets.beans.GoodsMallPackEntity;
import com.ralbenex.design.widgets.beans.KnockoutTagPojo;
import com.ralbenex.design.widgets.beans.OperationVideoPojo;
import com.ralbenex.design.widgets.beans.SubSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材配置的JSON结构
 *
 */
public class KnockoutJSON{
    public static final int SUBSCRIPTION_STICKER = 0;
    public static final int SUBSCRIPTION_BACKGROUND = 1;

    private static KnockoutJSON instance ;

    /**根地址*/
    private String rooturl;
    /**抠图素材*/
    private List<KnockoutTagPojo> knockOut;
    /**订阅所需要的资源*/
    private SubscribeDicPojo SubscribeDic;
    /**中文操作视频*/
    private OperationVideoPojo OperationVideoCN;
    /**英文操作视频*/
    private OperationVideoPojo OperationVideoEN;

    /**
     * 商城列表数据
     */
    private GoodsMallListEntity GoodsMallList;

    /**
     * 商品信息
     */
    private List<GoodsMallPackEntity> GoodsMallPack;


    public static KnockoutJSON inst(){
        // If JsonToStickerClass returns null, nothing is cached and the next call tries again.
        if(instance == null){
            instance =  UIUtils.JsonToStickerClass();
        }

        return instance;
    }

    public KnockoutJSON(){
        rooturl = "";
        knockOut = new ArrayList<>();
        SubscribeDic = new SubscribeDicPojo();
        OperationVideoCN = new OperationVideoPojo();
        OperationVideoEN = new OperationVideoPojo();

        GoodsMallList = new GoodsMallListEntity();
        GoodsMallPack = new ArrayList<>();
    }

    /**
     * Fields not passed here stay null, so getMallList on such an instance throws until
     * setGoodsMallList is called.
     */
    public KnockoutJSON(String rooturl,
                        List<KnockoutTagPojo> knockOut,
                        SubscribeDicPojo SubscribeDic){
        this.rooturl = rooturl ;
        this.knockOut = knockOut  ;
        this.SubscribeDic = SubscribeDic ;
    }

    /**
     * 获取该分类下所有素材
     * @param type 分类名，与素材的nameclass比较
     * @return 如果没有该分类，获取为空
     */
    public List<KnockoutTagPojo> getAllPojoOfType(@NonNull String type){
        // The comparison is exact and case-sensitive; a material whose nameclass is null never
        // matches, and the result is a new list, empty when nothing matches.
        List<KnockoutTagPojo> list = new ArrayList<>(10);
        for (KnockoutTagPojo pojo: knockOut) {
            if(type.equals(pojo.getNameclass())){
                list.add(pojo);
            }
        }

        return list;
    }

    public List<SubSticker> getSubStickerOfType(int type){
        List<SubSticker> list = null ;
        // 0 and 1 match SUBSCRIPTION_STICKER and SUBSCRIPTION_BACKGROUND; any other value returns
        // null rather than an empty list.
        switch (type){
            case 0:{
                list = SubscribeDic.getSubSticker();
            }break;
            case 1:{
                list = SubscribeDic.getSubBack();
            }break;
        }

        return list;
    }

    public String getRooturl() {
        return rooturl;
    }

    public List<KnockoutTagPojo> getKnockOut() {
        return knockOut;
    }

    public SubscribeDicPojo getSubscribeDic() {
        return SubscribeDic;
    }

    public OperationVideoPojo getOperationVideoCN() {
        return OperationVideoCN;
    }

    public OperationVideoPojo getOperationVideoEN() {
        return OperationVideoEN;
    }

    /**
     * 获取操作视频信息
     * @return 英文操作视频
     *
     */
    public OperationVideoPojo getOperationVideo(){
        // Always returns the English entry, since no language is checked; the Chinese one is
        // reachable only through getOperationVideoCN.
        return OperationVideoEN;
    }

    public void setRooturl(String rooturl) {
        this.rooturl = rooturl;
    }

    public void setKnockOut(List<KnockoutTagPojo> knockOut) {
        this.knockOut = knockOut;
    }

    public void setSubscribeDic(SubscribeDicPojo subscribeDic) {
        SubscribeDic = subscribeDic;
    }

    public void setOperationVideoCN(OperationVideoPojo operationVideoCN) {
        OperationVideoCN = operationVideoCN;
    }

    public void setOperationVideoEN(OperationVideoPojo operationVideoEN) {
        OperationVideoEN = operationVideoEN;
    }

    public List<GoodsMallListEntity.MallEntity> getMallList()
    {
        return GoodsMallList.getList();
    }

    public void setGoodsMallList(GoodsMallListEntity goodsMallList)
    {
        GoodsMallList = goodsMallList;
    }

    public List<GoodsMallPackEntity> getGoodsMallPack()
    {
        return GoodsMallPack;
    }

    public void setGoodsMallPack(List<GoodsMallPackEntity> goodsMallPack)
    {
        GoodsMallPack = goodsMallPack;
    }

    public GoodsMallListEntity getGoodsMallList()
    {
        return GoodsMallList;
    }

    @Override
    public String toString() {
        // Only the root url, material list and subscription resources appear; the video and mall
        // data are left out of the text.
        return "KnockoutJSON{" +
                "rooturl='" + rooturl + '\'' +
                ", knockOut=" + knockOut +
                ", SubscribeDic=" + SubscribeDic +
                '}';
    }
}
