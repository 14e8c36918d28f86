// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): why a synthesis ended without success.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
