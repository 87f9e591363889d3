/*
 * Speaks a text aloud in a given language by streaming audio from Google Translate's
 * text-to-speech endpoint into a MediaPlayer. A cancelable progress dialog appears on the UI
 * thread before the work starts. The URL is built and the player is prepared on a background
 * thread, and the dialog closes after that step returns.
 */
package com.camera.phototranslator.cameratranslator.controller.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.camera.phototranslator.cameratranslator.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SpeechAsync extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String input;
    private String lang;
    private ProgressDialog myProgressDialog;

    public SpeechAsync(Context context, String input, String lang) {
        this.context = context;
        this.input = input;
        this.lang = lang;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        myProgressDialog = ProgressDialog.show(context, "",
                context.getResources().getString(R.string.initializing), true);
        myProgressDialog.setCancelable(true);
    }

    @Override
    protected Void doInBackground(Void... v) {
        textToSpeech(input, lang);
        return null;
    }

    /**
     * If UTF-8 encoding fails, the method returns before any player is created, so nothing plays.
     */
    private void textToSpeech(String text, String lang) {
        String temp = "";
        try {
            temp = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        String langUrl = "&tl=" + lang;
        String textUrl = "&q=" + temp;

        String url = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=100&client=tw-ob" + textUrl + langUrl;

        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(url);
            mp.setOnCompletionListener(MediaPlayer::release);
            // prepare() blocks this background thread until the stream is ready, and start()
            // returns at once. The task and its dialog therefore end when playback begins, and the
            // completion listener frees the player when the clip finishes.
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
            // The completion listener never fires after an I/O failure, so the player is released
            // here instead.
            mp.release();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The dialog is cancelable, so the user may already have closed it.
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
    }
}
