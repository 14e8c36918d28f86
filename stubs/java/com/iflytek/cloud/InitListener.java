// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): told when the synthesizer is ready (0) or failed.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
