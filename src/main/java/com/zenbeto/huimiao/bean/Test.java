package com.zenbeto.huimiao.bean;

/**
 * Reply of the older account requests: fan is "success" or a message.
 */
public class Test {
    private String fan;

    public String getFan() {
        // Compare with "success"; any other value is a message.
        return fan;
    }
}
