/*
 * A composite view that inflates a layout holding an image, a delete button and a numbered round
 * progress bar. Its methods forward visibility, progress and clicks to those child views. The
 * child views are found once at construction, and every setter acts on them directly.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.progressbar.RoundProgressBarWidthNumber;

public class ProgressImageView extends RelativeLayout {
    private ImageView imageView;
    private ImageView deleteView;
    private RoundProgressBarWidthNumber progressBar;

    public ProgressImageView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_imageview, this, true);
        imageView = (ImageView) view.findViewById(R.id.iv);
        deleteView = (ImageView) view.findViewById(R.id.iv_del);
        progressBar = (RoundProgressBarWidthNumber) view.findViewById(R.id.progress_bar);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        // Each call replaces the previous click listener on the delete button.
        deleteView.setOnClickListener(view -> {
            listener.onDeleteClick();
        });
    }

    public void setOnImageListener(OnImageClickListener listener) {
        imageView.setOnClickListener(view -> {
            listener.onImageClick();
        });
    }

    /**
     * Both visibility setters take View constants (VISIBLE, INVISIBLE, GONE) as they are.
     */
    public void setProgressBarVisible(int visible) {
        progressBar.setVisibility(visible);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setDeleteVisible(int visible) {
        deleteView.setVisibility(visible);
    }

    public interface OnDeleteListener {
        void onDeleteClick();
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
