/*
 * Form data sent to createStore, collected across the registration steps. NewShop1Activity creates
 * it with only telephone set before passing it on. Location is stored as longitude and latitude
 * doubles.
 */
package com.ralvovex.posboss.user.model;

import com.ralvovex.posboss.setting.other.model.DealerCategory;

import java.io.Serializable;
import java.util.List;

public class NewStore implements Serializable {

    public String telephone;
    public int accountType;
    public int storeCategory;
    public String storeName;
    public String storekeeper;
    public String houseNumber;
    public String storeLogo;
    public String idCardNo;
    public String province;
    public String city;
    public String district;
    public double longitude;
    public double latitude;
    public String contactName;
    public int contactSex;
    public String contactTel;
    public String cell;
    public String promoterName;
    public int step;

    public DealerCategory industry;
    /**
     * Licence and ID card images are each wrapped in a small holder class so that they are sent as
     * lists of objects.
     */
    public List<BusinessLicense> businessLicense;
    public List<IdCard> idCard;

    public NewStore() {
    }

    public static class BusinessLicense {

        public String businessLicense;

        public BusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }
    }

    public static class IdCard {

        public String idcardImg;

        public IdCard(String idcardImg) {
            this.idcardImg = idcardImg;
        }
    }
}
