/*
 * Message object carrying a text, a count and a purchase flag; the shorter constructors leave the
 * count at 0 and isBuy at false.
 */
package com.solnenix.selectionstation.infi;

public class MessageCenter {
    public MessageCenter(String message, int mouth_card_num, boolean isBuy) {
        this.message = message;
        this.mouth_card_num = mouth_card_num;
        this.isBuy = isBuy;
    }
    public MessageCenter(String message,int mouth_card_num){
        this.message=message;
        this.mouth_card_num=mouth_card_num;
    }
    public MessageCenter(String message){
        this.message=message;
    }
    public boolean isBuy=false;

    /**
     * Shared constant that nothing in this class reads.
     */
    public static final String REDEEM_CODE="QUEST";
    public String message;
    public int mouth_card_num;
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
