/*
 * Holds one deal row as a plain mutable record. It can be built empty, with only an id, or with
 * every field in declaration order, and each field has a getter and setter that read or replace it
 * with no checks or conversion. Every field is a reference type, so any of them may be null until
 * set, and callers that unbox an Integer, Boolean or Double must allow for that. Prices, fees and
 * the delivery time are kept as text, while activityPrice is a Double, so arithmetic on them needs
 * parsing at the caller.
 */
package com.ralvovex.posboss.common.db.database;

public class DealTable {

    /**
     * Row key, and the only field the one-argument constructor sets; every other field stays null
     * there.
     */
    private Long id;
    //记录保存到本地的时间
    private String updateTime;
    /**
     * Kept apart from the row key id, so a record can carry one without the other.
     */
    private Integer dealId;
    private String storeNo;
    private Integer supplierId;
    private String supplierName;
    private String supplierLogo;
    private String dealName;
    /**
     * Text, not a number: setDealPrice stores the string as given, so any parsing or format check
     * belongs to the caller.
     */
    private String dealPrice;
    /**
     * Null until set, so a caller unboxing it for arithmetic, such as adding one, gets a
     * NullPointerException on a fresh record.
     */
    private Integer dealCount;
    private String dealSpec;
    private String dealImg;
    private Integer dealStock;
    /**
     * The two selection flags are independent: setting either leaves the other as it was, and both
     * start null rather than false.
     */
    private Boolean isSelect;
    private Boolean isDeleteSelect;
    /**
     * startPrice, deliveryFee and deliveryTime are text like dealPrice and pass through untouched.
     */
    private String startPrice;
    private String deliveryFee;
    private String deliveryTime;
    /**
     * buyMin, buyAdd and buyLimit are stored as given, and no rule between them is enforced here,
     * such as a minimum not above a limit.
     */
    private Integer buyMin;
    private Integer buyAdd;
    private String spec;
    private Integer buyLimit;
    private Boolean hasSpecialOfferRule;
    /**
     * The one Double among the price fields, so comparing it with dealPrice means parsing the text
     * side first.
     */
    private Double activityPrice;
    private Integer specialLimit;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * its getter and setter.
     */
    public Boolean supportNegstockSale;

    /**
     * Assigns each argument straight to the field of the same name, with no defaults, so a null
     * Boolean stays null rather than becoming false. Adjacent arguments of the same type, such as
     * supplierName and supplierLogo, startPrice, deliveryFee and deliveryTime, or buyMin and
     * buyAdd, can be swapped without a compile error, so match positions carefully.
     */
    public DealTable(Long id, String updateTime, Integer dealId, String storeNo,
            Integer supplierId, String supplierName, String supplierLogo,
            String dealName, String dealPrice, Integer dealCount, String dealSpec,
            String dealImg, Integer dealStock, Boolean isSelect,
            Boolean isDeleteSelect, String startPrice, String deliveryFee,
            String deliveryTime, Integer buyMin, Integer buyAdd, String spec,
            Integer buyLimit, Boolean hasSpecialOfferRule, Double activityPrice,
            Integer specialLimit, Boolean supportNegstockSale) {
        this.id = id;
        this.updateTime = updateTime;
        this.dealId = dealId;
        this.storeNo = storeNo;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.supplierLogo = supplierLogo;
        this.dealName = dealName;
        this.dealPrice = dealPrice;
        this.dealCount = dealCount;
        this.dealSpec = dealSpec;
        this.dealImg = dealImg;
        this.dealStock = dealStock;
        this.isSelect = isSelect;
        this.isDeleteSelect = isDeleteSelect;
        this.startPrice = startPrice;
        this.deliveryFee = deliveryFee;
        this.deliveryTime = deliveryTime;
        this.buyMin = buyMin;
        this.buyAdd = buyAdd;
        this.spec = spec;
        this.buyLimit = buyLimit;
        this.hasSpecialOfferRule = hasSpecialOfferRule;
        this.activityPrice = activityPrice;
        this.specialLimit = specialLimit;
        this.supportNegstockSale = supportNegstockSale;
    }

    /**
     * Leaves every field null, for callers that fill the record through the setters.
     */
    public DealTable() {
    }

    public DealTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDealId() {
        return dealId;
    }

    public void setDealId(Integer dealId) {
        this.dealId = dealId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public Integer getDealCount() {
        return dealCount;
    }

    public void setDealCount(Integer dealCount) {
        this.dealCount = dealCount;
    }

    public String getDealSpec() {
        return dealSpec;
    }

    public void setDealSpec(String dealSpec) {
        this.dealSpec = dealSpec;
    }

    public String getDealImg() {
        return dealImg;
    }

    public void setDealImg(String dealImg) {
        this.dealImg = dealImg;
    }

    public Integer getDealStock() {
        return dealStock;
    }

    public void setDealStock(Integer dealStock) {
        this.dealStock = dealStock;
    }

    /**
     * Named getIsSelect and returning the boxed value, so it can return null; using the result
     * directly in an if condition throws a NullPointerException when the flag was never set.
     */
    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean getIsDeleteSelect() {
        return isDeleteSelect;
    }

    public void setIsDeleteSelect(Boolean deleteSelect) {
        isDeleteSelect = deleteSelect;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getBuyMin() {
        return buyMin;
    }

    public void setBuyMin(Integer buyMin) {
        this.buyMin = buyMin;
    }

    public Integer getBuyAdd() {
        return buyAdd;
    }

    public void setBuyAdd(Integer buyAdd) {
        this.buyAdd = buyAdd;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * spec and dealSpec are separate fields, and each setter writes only its own.
     */
    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }

    public Boolean getHasSpecialOfferRule() {
        return hasSpecialOfferRule;
    }

    public void setHasSpecialOfferRule(Boolean hasSpecialOfferRule) {
        this.hasSpecialOfferRule = hasSpecialOfferRule;
    }

    public Double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(Double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public Integer getSpecialLimit() {
        return specialLimit;
    }

    public void setSpecialLimit(Integer specialLimit) {
        this.specialLimit = specialLimit;
    }

    public Boolean getSupportNegstockSale() {
        return supportNegstockSale;
    }

    public void setSupportNegstockSale(Boolean supportNegstockSale) {
        this.supportNegstockSale = supportNegstockSale;
    }

}
