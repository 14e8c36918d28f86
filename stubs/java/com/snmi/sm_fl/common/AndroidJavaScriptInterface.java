// Stand-in for com.snmi.sm_fl.common.AndroidJavaScriptInterface (the maker's web task-centre library): only the
// LoginCallBack type, whose class name the app hands to the task centre.
package com.snmi.sm_fl.common;

public class AndroidJavaScriptInterface {

    public interface LoginCallBack {
    }
}
