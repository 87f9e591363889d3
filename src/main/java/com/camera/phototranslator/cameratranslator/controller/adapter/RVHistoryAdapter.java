/*
 * Shows saved translations as RecyclerView rows, each with flags and names for both languages, the
 * original text and the translation. Each row has four actions on the translation: delete after a
 * yes/no dialog, read aloud through SpeechAsync, copy to the clipboard, and share through a system
 * chooser. A deletion goes to HistoryHelper first, then removes the entry from the list, and
 * notifies the HistoryFragment once nothing is left.
 */
package com.camera.phototranslator.cameratranslator.controller.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.controller.async.SpeechAsync;
import com.camera.phototranslator.cameratranslator.controller.database.HistoryHelper;
import com.camera.phototranslator.cameratranslator.model.History;
import com.camera.phototranslator.cameratranslator.model.LangConstants;
import com.camera.phototranslator.cameratranslator.view.fragment.main.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RVHistoryAdapter extends RecyclerView.Adapter<RVHistoryAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLang, tvLangR, tvSource, tvResult;
        public ImageView ivFlag, ivFlagR, ivDelete, ivVolume, ivCopy, ivShare;

        public ViewHolder(View view) {
            super(view);
            tvLang = view.findViewById(R.id.tvLang);
            tvLangR = view.findViewById(R.id.tvLangR);
            ivFlag = view.findViewById(R.id.ivFlag);
            ivFlagR = view.findViewById(R.id.ivFlagR);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivVolume = view.findViewById(R.id.ivVolume);
            ivCopy = view.findViewById(R.id.ivCopy);
            ivShare = view.findViewById(R.id.ivShare);
            tvSource = view.findViewById(R.id.tvSource);
            tvResult = view.findViewById(R.id.tvResult);
        }
    }

    /**
     * Used for the delete dialog, speech, clipboard, toasts and the share activity, instead of
     * each row's own context.
     */
    private Context context;
    private HistoryFragment fragment;
    /**
     * Held by reference, so removals in delete also change the list the caller passed in.
     */
    private ArrayList<History> list;

    public RVHistoryAdapter(Context context, HistoryFragment fragment, ArrayList<History> list) {
        this.context = context;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_recycler_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final History history = list.get(position);
        // Each language code is mapped to its position in LangConstants.arrCode, and that same
        // position is used in arrFlag and arrLang, so the three arrays must line up. A code that
        // is missing from arrCode gives -1, and the array lookups below would throw.
        int indexIn = Arrays.asList(LangConstants.arrCode).indexOf(history.getInCode());
        int indexOut = Arrays.asList(LangConstants.arrCode).indexOf(history.getOutCode());

        holder.ivFlag.setImageResource(LangConstants.arrFlag[indexIn]);
        holder.ivFlagR.setImageResource(LangConstants.arrFlag[indexOut]);
        holder.tvLang.setText(LangConstants.arrLang[indexIn]);
        holder.tvLangR.setText(LangConstants.arrLang[indexOut]);
        holder.tvSource.setText(history.getInText());
        holder.tvResult.setText(history.getOutText());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both dialog buttons and tells them apart by the which
                // argument; only the positive button deletes.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                delete(history);
                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete it?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        holder.ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the thread-pool executor rather than AsyncTask's default serial one, so
                // speech is not queued behind other AsyncTasks. The translation is spoken using
                // the target language code.
                new SpeechAsync(context, history.getOutText(), history.getOutCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        });

        holder.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The "copied" string serves both as the clip's label and as the toast text.
                ClipData clip = ClipData.newPlainText(context.getString(R.string.copied), history.getOutText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = history.getOutText();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");

                // Wrapping the ACTION_SEND intent in a chooser asks the user to pick an app each
                // time; the chooser is titled with the share_app string plus "...".
                context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_app) + "..."));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void delete(History history) {
        // The database row is deleted first. The in-memory list changes only when that succeeds;
        // otherwise a toast reports the failure and the row stays.
        if (HistoryHelper.getInstance(context).delete(history)) {
            list.remove(history);
            // The list was changed without telling the adapter a position, so without this the
            // removed row would stay on screen.
            notifyDataSetChanged();
            if (list.size() <= 0) {
                // When the last entry is gone, the fragment's onResume is called directly so its
                // resume logic runs again against the now empty list.
                fragment.onResume();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.cannot_delete),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void delete() {

    }
}
