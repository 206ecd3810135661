// Stand-in for the Tencent QQ SDK's UiError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
