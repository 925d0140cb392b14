package com.solnenix.selectionstation.Data.model;

/**
 * A created order: its id and price.
 */
public class OrderDetailModule {

    private String order_id;
    private int price;

    public String getOrder_id() {
        return order_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
