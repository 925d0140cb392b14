package com.solnenix.selectionstation.infi;

/**
 * EventBus event for the home page; the message picks what it refreshes.
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
