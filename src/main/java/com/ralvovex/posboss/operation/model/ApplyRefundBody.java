/*
 * Request body for a refund application on one order line, carrying the order item, product
 * details, reason, document and amounts.
 */
package com.ralvovex.posboss.operation.model;

public class ApplyRefundBody {

    public int orderId;
    public OrderItem orderItem;
    public String orderNo;
    public String productName;
    public String productSpec;
    public String productImg;
    public String barcode;
    public String cause;
    public String description;
    public String document;
    public String salePrice;
    public String refundAmount;
    public int productId;
    public int refundCount;
    public int productCount;

    /**
     * Lists fields in alphabetical order of their labels, not declaration order. String fields are
     * wrapped in single quotes, so a null one prints as 'null'; orderItem prints through its own
     * toString.
     */
    @Override
    public String toString() {
        return "ApplyRefundBody{" +
                "barcode='" + barcode + '\'' +
                ", cause='" + cause + '\'' +
                ", decription='" + description + '\'' +
                ", document='" + document + '\'' +
                ", orderId=" + orderId +
                ", orderItem=" + orderItem +
                ", orderNo='" + orderNo + '\'' +
                ", productCount=" + productCount +
                ", productId=" + productId +
                ", productImg='" + productImg + '\'' +
                ", productName='" + productName + '\'' +
                ", productSpec='" + productSpec + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", refundCount=" + refundCount +
                ", salePrice='" + salePrice + '\'' +
                '}';
    }
}
