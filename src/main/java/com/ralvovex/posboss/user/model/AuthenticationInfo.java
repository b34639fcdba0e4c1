/*
 * Request body for submitAuthentication, holding the identity card images, bank card data and
 * licence images of a store. It is Serializable, so it can be placed in a Bundle.
 */
package com.ralvovex.posboss.user.model;

import java.io.Serializable;
import java.util.List;

public class AuthenticationInfo implements Serializable{

    public String storeNo;
    public int step;
    public String city;
    public String province;
    public String idCardImgFront;
    public String idCardImgBack;
    public String cardHolder;
    public String bankCardType;
    public String cardNo;
    public String bankCardImg;
    public String bindingPhone;
    public String idCardNo;
    public List<BusinessLicense> businessLicense;


    /**
     * Wraps one licence image string so that a list of them is sent.
     */
    public static class BusinessLicense implements Serializable {

        public String businessLicense;

        public BusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }
    }
}
