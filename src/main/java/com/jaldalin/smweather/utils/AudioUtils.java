package com.jaldalin.smweather.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jaldalin.smweather.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Singleton around the iFlytek synthesizer. It plays R.raw.report on a loop under the speech.
 */
public class AudioUtils {
	
	private static AudioUtils audioUtils; 
	private Context mContext;
	
	public static AudioUtils getInstance(){
		if(audioUtils==null){
			synchronized (AudioUtils.class) {
				if(audioUtils==null){
					audioUtils = new AudioUtils();
				}
			}
		}
		return audioUtils;
	}
	
	private SpeechSynthesizer mySynthesizer ;
	// Stops the tone after a finished report on the main thread, without blocking it.
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mStopTone = new Runnable() {
		@Override
		public void run() {
			AudioPlayer.getInstance(mContext).stop();
		}
	};
	/**
	 * Only the first successful call configures the synthesizer. mContext is set only when the
	 * synthesizer was created.
	 */
	public void init(Context context){
        if(this.mySynthesizer != null)
                return;
		mySynthesizer = SpeechSynthesizer.createSynthesizer(context, myInitListener);
        if(mySynthesizer == null)
            return;
		// 设置发音的人
		mySynthesizer.setParameter("voice_name", "xiaoyan");
		// 设置发音的语调
		mySynthesizer.setParameter("pitch", "50");
		// 设置发音的音量
		mySynthesizer.setParameter("volume", "50");

		this.mContext = context;
	}
	
	
	//初始化监听事件
	private InitListener myInitListener = new InitListener() {
		
		@Override
		public void onInit(int code) {
			
		}
	};


	public void speakText(final String content, final boolean looping, boolean isStart, final OnVoiceCompleted onVoiceCompleted) {
        if(mySynthesizer == null)
            return;
		if (isStart) {
			if (mySynthesizer.isSpeaking()) {
				mySynthesizer.stopSpeaking();
			}
			// playRaw toggles, so a tone still playing from an earlier report, and its pending
			// stop, are ended first; the call then starts the tone.
			mHandler.removeCallbacks(mStopTone);
			AudioPlayer.getInstance(mContext).stop();
			AudioPlayer.getInstance(mContext).playRaw(R.raw.report, true);
			try {
				// Blocks the calling thread for 500 ms to give the tone a head start before speech
				// begins.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			mySynthesizer.startSpeaking(content, new SynthesizerListener() {
				@Override
				public void onSpeakBegin() {
				}

				@Override
				public void onSpeakPaused() {
				}

				@Override
				public void onSpeakResumed() {
				}

				@Override
				public void onSpeakProgress(int percent, int beginPos, final int endPos) {
				}

				@Override
				public void onCompleted(SpeechError error) {
					if (looping && error == null) {
						//重复播报
						AudioPlayer.getInstance(mContext).stop();
						// Looping case: the tone is stopped first, then the same call restarts
						// both the tone and the speech. This repeats until speakText is called
						// with isStart false, or until synthesis fails, which ends the report.
						speakText(content, looping, isStart, onVoiceCompleted);
					} else {
						//结束播报
						if (onVoiceCompleted != null) {
							// The callback fires at once. The tone keeps sounding for 2000 ms
							// more.
							onVoiceCompleted.onVoiceCompleted();
						}

						mHandler.postDelayed(mStopTone, 2000);
					}
				}

				@Override
				public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

				}

				@Override
				public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

				}
			});

		} else {
			//停止播放
			mySynthesizer.stopSpeaking();
			AudioPlayer.getInstance(mContext).stop();
			if (onVoiceCompleted != null) {
				onVoiceCompleted.onVoiceCompleted();
			}
		}
	}

	/**
	 * Stops the tone even if the synthesizer was never created.
	 */
	public void stop(){
		try {
			AudioPlayer.getInstance(mContext).stop();
            if(mySynthesizer == null)
                return;
			mySynthesizer.stopSpeaking();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public interface OnVoiceCompleted {
		void onVoiceCompleted();
	}
}
