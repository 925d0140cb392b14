package com.solnenix.selectionstation.Data.model;

/**
 * Reply of create_order: status 1 on success and the order.
 */
public class CreateOrderModule {

    private int status;
    private OrderDetailModule data;

    public int getStatus() {
        return status;
    }

    public OrderDetailModule getData() {
        return data;
    }
}
