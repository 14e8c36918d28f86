// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.SpeechSynthesizer): a speech engine is not rebuilt;
// the text is handed to Android's TextToSpeech, with the "pitch" and "volume" parameters (0-100, 50 = normal),
// and the listener hears of the start and the end on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechSynthesizer {

    private static final int ERROR_ENGINE = 20999;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech mTts;
    // startSpeaking may come from another thread than the engine's callbacks
    private volatile boolean mReady;
    private volatile boolean mSpeaking;
    private volatile float mVolume = 0.5f;
    private volatile String mUtteranceId;
    private volatile SynthesizerListener mListener;
    private boolean mInitDone;
    /** A text asked for before the engine was ready, spoken once it is. */
    private String mPendingText;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                String text;
                synchronized (SpeechSynthesizer.this) {
                    mReady = status == TextToSpeech.SUCCESS;
                    mInitDone = true;
                    text = mPendingText;
                    mPendingText = null;
                }
                if (initListener != null) {
                    initListener.onInit(mReady ? 0 : ERROR_ENGINE);
                }
                if (text != null) {
                    if (mReady) {
                        speak(text);
                    } else {
                        finish(mUtteranceId, new SpeechError("speech engine not available"));
                    }
                }
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (utteranceId.equals(mUtteranceId) && mListener != null) {
                            mListener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, new SpeechError("speech engine error"));
            }
        });
    }

    /**
     * Each call builds a new synthesizer with its own TextToSpeech, whereas the library's
     * createSynthesizer keeps one shared instance.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * Keys other than pitch and volume, such as speed, are ignored yet still give true, while the
     * library applies them.
     */
    public boolean setParameter(String key, String value) {
        try {
            if ("pitch".equals(key)) {
                mTts.setPitch(Integer.parseInt(value) / 50f);
            } else if ("volume".equals(key)) {
                mVolume = Integer.parseInt(value) / 100f;
            }
            // voice_name: the device's default voice speaks
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Always returns 0, even when the engine failed or is still starting, so failures reach the
     * caller only through onCompleted; the library returns an error code here.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        mListener = listener;
        mUtteranceId = String.valueOf(System.nanoTime());
        mSpeaking = true;
        synchronized (this) {
            if (!mInitDone) {
                mPendingText = text;
                return 0;
            }
        }
        if (mReady) {
            speak(text);
        } else {
            finish(mUtteranceId, new SpeechError("speech engine not available"));
        }
        return 0;
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }

    public void stopSpeaking() {
        mSpeaking = false;
        synchronized (this) {
            mPendingText = null;
        }
        mUtteranceId = null;
        mTts.stop();
    }

    private void speak(String text) {
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, mVolume);
        if (mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, mUtteranceId) != TextToSpeech.SUCCESS) {
            finish(mUtteranceId, new SpeechError("speech engine error"));
        }
    }

    private void finish(final String utteranceId, final SpeechError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (utteranceId == null || !utteranceId.equals(mUtteranceId)) {
                    return;
                }
                mSpeaking = false;
                mUtteranceId = null;
                if (mListener != null) {
                    mListener.onCompleted(error);
                }
            }
        });
    }
}
