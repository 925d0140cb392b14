/*
 * Plain mutable record for one recharge option. RechargeCenterActivity reads count for the shown
 * price and productId for the purchase.
 */
package com.solnenix.selectionstation.Data.model;

/**
 * 创建充值按钮的元数据
 */
public class CountData {
    public static final int COUNT_TYPE = 1;
    public static final int INPUT_TYPE = 2;
    //定制金额的
    public static final int CUSTOM_INPUT_NUM=18;
    public int type ;

    public int count;//购买的钱数
    public String content;
    public int countNum;
    public int flowerNum;
    public String productId;
    /**
     * The parameter order is type, count, flowerNum, countNum, content, productId, which is not
     * the field order, so swapping the two int amounts still compiles.
     */
    public CountData(int type,int count,int flowerNum,int countNum, String content,String productId){
        this.type = type;
        this.count = count;
        this.content = content;
        this.countNum = countNum;
        this.flowerNum = flowerNum;
        this.productId = productId;

    }
}
