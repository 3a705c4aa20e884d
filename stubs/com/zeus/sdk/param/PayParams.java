// Stand-in for the host game SDK: one order the game asks to pay.
package com.zeus.sdk.param;

public class PayParams {
    private final String orderID;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final int price;
    private final String extraMessage;

    public PayParams(String orderID, String productId, String productName, String productDesc, int price, String extraMessage) {
        this.orderID = orderID;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.extraMessage = extraMessage;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getPrice() {
        return price;
    }

    public String getExtraMessage() {
        return extraMessage;
    }
}
