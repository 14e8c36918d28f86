/*
 * Plays one sound at a time through a single MediaPlayer held by a process-wide instance built on
 * the application context. Each play or playRaw first releases the current player. play loads a
 * path or URI asynchronously and starts once prepared, while playRaw creates and starts a raw
 * resource at once. When a non-looping sound finishes, the player is released and the field set to
 * null, so isPlaying then returns false.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;

public class AudioPlayer {
    // Member variables
    private MediaPlayer mPlayer;
    private final Context mContext;
    private static AudioPlayer sAudioPlayer;

    /**
     * Public flag; nothing in this class reads or writes it.
     */
    public static boolean sIsRecordStopMusic = false;

    // Private constructor
    private AudioPlayer(Context context) {
        mContext = context;
    }

    // Static method to return a single instance of AudioPlayer class
    public static AudioPlayer getInstance(Context context) {
        if (sAudioPlayer == null) {
            // The application context keeps the stored instance from holding an Activity; contexts
            // passed on later calls are ignored.
            sAudioPlayer = new AudioPlayer(context.getApplicationContext());
        }
        return sAudioPlayer;
    }

    public void stop() {
        // Releasing and nulling makes repeated calls harmless; stopPlay does the same.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void play(String uri, final boolean looping) {
        stop(); // Stop and release any existing MediaPlayer
        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(uri);
            // prepareAsync returns at once; playback begins only in the prepared listener below.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException ex) {
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException ex) {
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IOException ex) {
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        }

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                // Looping is set before start, so the track repeats and the completion listener
                // never releases it.
                if (looping) {
                    mPlayer.setLooping(true);
                    mPlayer.start();
                } else {
                    mPlayer.start();
                }
            }
        }); // Start playback automatically when the sound is ready.

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // In looping mode completion does not release the player; the loop runs until stop
                // or another play call.
                if (!mPlayer.isLooping()) {
                    stopPlay(); // Stop and release the MediaPlayer once the track is complete.
                }
            }
        });

        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
                // Returning false makes MediaPlayer call the completion listener next, which
                // releases a non-looping player.
                return false;
            }
        });
    }

    /**
     * Play a file which is located in the res/raw folder.
     *
     * @param rawResourceId
     *            The resource id of the file to play.
     * @param looping
     *            Whether playback loops when finished.
     */
    public void playRaw(int rawResourceId, final boolean looping) {
        // The call toggles: if a sound is playing it is only stopped and nothing new starts, so
        // two calls in a row start and then stop.
        if (mPlayer != null && mPlayer.isPlaying()) {
            stop();
        } else {
            stop();
            // create prepares synchronously and returns null on failure, leaving nothing playing
            // and the field null.
            mPlayer = MediaPlayer.create(mContext, rawResourceId) ;
            if(mPlayer == null)
                return;
            if (looping) {
                mPlayer.setLooping(true);
                mPlayer.start();
            } else {
                mPlayer.start();
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (!mPlayer.isLooping()) {
                        stopPlay(); // Stop and release the MediaPlayer once the track is complete.
                    }
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        }
    }
}
