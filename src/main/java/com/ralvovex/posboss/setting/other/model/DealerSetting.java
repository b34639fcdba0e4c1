package com.ralvovex.posboss.setting.other.model;

import java.io.Serializable;
import java.util.List;

/**
 * Overview from getOverview. Being Serializable, it can travel in Intent extras.
 */
public class DealerSetting implements Serializable{

    /**
     * accountQrcode : 网点码图片
     * storeNo : 店铺编号
     * province : 省名称
     * city : 市名称
     * district : 区名称
     * address : 详细地址
     * cell : 手机号
     * telephone : 座机号
     * contactName : 联系人名称
     * contactSex : 联系人性别
     * storeLog : 店铺LOG
     * partner : 是否有伙伴
     * posNum : POS数量
     * storeCategoryId : 店铺分类id
     * storeCategoryName : 店铺分类名称
     * storekeeperName : 店长姓名
     * longitude : 经度
     * latitude : 纬度
     * contactTel : 联系方式
     * houseNumber : 门牌号
     * picUrl : 图片地址
     * productCategory : 商品类别
     */

    public String accountQrcode;
    public String storeNo;
    public String province;
    public String city;
    public String district;
    public String address;
    public String cell;
    public String telephone;
    public String contactName;
    /**
     * contactSex and partner are int codes whose values are not defined here.
     */
    public int contactSex;
    public String storeLog;
    public int partner;
    public int posNum;
    public int storeCategoryId;
    public String storeCategoryName;
    public String storekeeperName;
    public double longitude;
    public double latitude;
    public String contactTel;
    public String houseNumber;
    public String picUrl;
    /**
     * Entries use PurchaseInfo, which has its own isSelect flag.
     */
    public List<PurchaseInfo> productCategory;

}
