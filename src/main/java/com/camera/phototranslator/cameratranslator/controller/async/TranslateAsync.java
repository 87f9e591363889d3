/*
 * Translates a text between two language codes with one HTTP GET through OkHttpUtils, then shows
 * the result in a TextView and saves it as a History record. translate() is the single entry
 * point. onBefore shows a progress dialog and onResponse parses the JSON reply into textOut.
 * onAfter hides the dialog and, only when textOut is non-empty, stores and displays the result.
 */
package com.camera.phototranslator.cameratranslator.controller.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.controller.database.HistoryHelper;
import com.camera.phototranslator.cameratranslator.controller.utils.Const;
import com.camera.phototranslator.cameratranslator.model.History;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


@SuppressWarnings("deprecation")
public class TranslateAsync {

    private String TAG = "TAG_Translate";
    private Context context;
    private ProgressDialog myProgressDialog;

    private String input;
    /**
     * Only onResponse fills this. It stays null after a failed request, which onAfter's empty
     * check treats as nothing to save.
     */
    private String textOut;
    private String from;
    private String to;
    private TextView tvResult;

    public TranslateAsync(Context context, String input, String from, String to, TextView tvResult) {
        this.context = context;
        this.input = input;
        this.from = from;
        this.to = to;
        this.tvResult = tvResult;
    }

    /**
     * If encoding fails, q is left empty and the request is still sent. Parameters are appended
     * after Const.TRANSLATE_GOOGLE as tl, sl, then q; for example, "hi" from "en" to "fr" adds
     * &tl=fr&sl=en&q=hi.
     */
    private String getUrl(String src, String inputCode, String outputCode) {
        String temp = "";
        try {
            temp = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String from = "&sl=" + inputCode;
        String to = "&tl=" + outputCode;
        String text = "&q=" + temp;
        return Const.TRANSLATE_GOOGLE + to + from + text;
    }

    private void saveDatabase() {
        // Passes the source code, the input, the target code and textOut, in that argument order.
        HistoryHelper.getInstance(context).insert(new History(from, input, to, textOut));
    }

    public void translate() {
        String url = getUrl(input, from, to);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.139 Safari/537.36")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onBefore assigns myProgressDialog before the request is sent, so it is
                        // set by the time this and the other callbacks run.
                        myProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        textOut = getTranslate(response);
                    }

                    @Override
                    public void onAfter(int id) {
                        myProgressDialog.dismiss();
                        // A null or empty textOut, from a failed request or an unparseable reply,
                        // leaves the TextView unchanged and saves nothing.
                        if (!TextUtils.isEmpty(textOut)) {
                            saveDatabase();
                            tvResult.setText(textOut);
                        }
                        super.onAfter(id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        myProgressDialog = ProgressDialog.show(context, "",
                                context.getResources().getString(R.string.translating), true);
                        myProgressDialog.setCancelable(true);
                    }
                });

    }

    /**
     * Joins every "trans" field of the "sentences" array and puts a newline before each, so the
     * result starts with a newline: sentences [{trans:"Hola"},{trans:"amigo"}] give
     * "\nHola\namigo". An empty reply, invalid JSON, or a reply without a sentences array gives
     * "".
     */
    private String getTranslate(String response) {
        String result = "";

        if (TextUtils.isEmpty(response) || response.equals("")) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("sentences")) {
                JSONArray jsonArray = jsonObject.getJSONArray("sentences");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sentence = jsonArray.getJSONObject(i);
                    if (sentence.has("trans")) {
                        result += "\n" + sentence.getString("trans");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
