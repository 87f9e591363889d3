/*
 * Binds a list of MyFile entries to RecyclerView rows, showing a type icon, the name and the size
 * in KB for each. A tap on a row is passed back to the owning FileFragment through clickItem, so
 * the fragment decides what opening a file means. The adapter keeps the caller's list rather than
 * a copy.
 */
package com.camera.phototranslator.cameratranslator.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.phototranslator.cameratranslator.R;
import com.camera.phototranslator.cameratranslator.model.MyFile;
import com.camera.phototranslator.cameratranslator.view.fragment.file.FileFragment;

import java.util.List;

public class RVFileAdapter extends RecyclerView.Adapter<RVFileAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llClick;
        public ImageView ivThumb;
        public TextView tvName, tvSize;

        public ViewHolder(View view) {
            super(view);
            llClick = view.findViewById(R.id.ll_click);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvSize = view.findViewById(R.id.tv_size);
        }
    }

    private FileFragment fragment;
    private List<MyFile> list;

    public RVFileAdapter(FileFragment fileFragment, List<MyFile> list) {
        fragment = fileFragment;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_recycler_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured on each bind, so a recycled holder's listener is replaced and
        // reports the file the row now shows.
        MyFile item = list.get(position);
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.clickItem(item);
            }
        });

        // The type check ignores case. Types other than .pdf, .doc and .docx set no image, so the
        // row keeps whatever icon the reused holder or layout already had.
        if (item.getFileType().toLowerCase().equals(".pdf")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_pdf);
        } else if (item.getFileType().toLowerCase().equals(".doc")
                || item.getFileType().toLowerCase().equals(".docx")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_doc);
        }

        holder.tvName.setText(item.getName());
        // Integer division truncates: 2047 bytes shows as "1 KB", and anything under 1024 bytes
        // shows as "0 KB".
        holder.tvSize.setText((item.getSize() / 1024L) + " KB");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
