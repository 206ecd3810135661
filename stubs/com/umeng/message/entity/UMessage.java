// Stand-in for the Umeng push SDK's message entity UMessage.
package com.umeng.message.entity;

public class UMessage {
    public String activity;
}
