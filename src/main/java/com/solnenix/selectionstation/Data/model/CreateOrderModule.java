package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

/**
 * Reply of create_order: status 1 on success and the order.
 */
public class CreateOrderModule extends DResult<OrderDetailModule> {
}
