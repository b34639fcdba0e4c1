/*
 * Shows a horizontally scrolling row of device tiles followed by a fixed "add" tile, each tile
 * inflated from the view_add_print layout. The scroll view holds one horizontal container, which
 * holds an inner items row and then the add tile, so refilling the items row never moves the add
 * tile from the end. setPrinters and setScalePrinters each clear and rebuild the items row, so
 * whichever was called last decides what is shown. Taps go to the single listener set through
 * setItemClickListener: item tiles pass their model object to onItemClick and the add tile calls
 * onAddClick.
 */
package com.ralvovex.posboss.setting.pos.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;

import java.util.List;

public class AddPrintView extends HorizontalScrollView {

    /**
     * containerLayout is the scroll view's only child; itemsLayout sits inside it ahead of the add
     * tile and is the only part the setters rebuild.
     */
    private LinearLayout containerLayout, itemsLayout;

    private View addButton;

    private String title;

    private LayoutInflater inflater;

    /**
     * Read when a tile is tapped, not when it is built, so the listener may be set before or after
     * the tiles are filled.
     */
    private OnItemClickListener itemClickListener;

    public AddPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        inflater = LayoutInflater.from(context);

        // Index 0 of the AddPrintView styleable is read as the add tile's label, and the
        // TypedArray is recycled as soon as that value is taken.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AddPrintView,
                0, 0);
        title = a.getString(0);
        a.recycle();

        // Runs after title is read because the add tile's label is set from it.
        initViews(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void initViews(Context context) {
        containerLayout = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(lp);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setLayoutParams(lp);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Inflated with attachToRoot false and added by hand below, after itemsLayout, which fixes
        // the add tile at the end of the row.
        addButton = inflater.inflate(R.layout.view_add_print, containerLayout, false);
        TextView tvName = (TextView) addButton.findViewById(R.id.tv_name);
        tvName.setText(title);
        ImageView imgView = (ImageView) addButton.findViewById(R.id.iv_img);
        imgView.setImageResource(R.mipmap.ic_plus);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onAddClick();
            }
        });

        containerLayout.addView(itemsLayout);
        containerLayout.addView(addButton);

        addView(containerLayout);
    }

    public void setPrinters(List<PrintInfo> printerList) {
        // Clearing first makes each call a full replacement; a null or empty list leaves only the
        // add tile visible.
        itemsLayout.removeAllViews();

        if (printerList!=null && printerList.size()>0) {
            for (final PrintInfo data : printerList) {
                View view = inflater.inflate(R.layout.view_add_print, itemsLayout, false);
                ImageView img = (ImageView) view.findViewById(R.id.iv_img);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView asyName = (TextView) view.findViewById(R.id.tv_async);
                img.setImageResource(R.mipmap.ic_default_kitchen);
                name.setVisibility(View.GONE);
                asyName.setVisibility(View.VISIBLE);
                // Printer tiles hide tv_name and show the printer name in tv_async instead.
                asyName.setText(data.printerName);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(data);
                    }
                });
                itemsLayout.addView(view);
            }
        }
    }

    public void setScalePrinters(List<ScalePrintInfo> scaleList) {

        itemsLayout.removeAllViews();

        if (scaleList!=null && scaleList.size()>0) {
            for (final ScalePrintInfo data : scaleList) {
                View view = inflater.inflate(R.layout.view_add_print, itemsLayout, false);
                ImageView img = (ImageView) view.findViewById(R.id.iv_img);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView asyName = (TextView) view.findViewById(R.id.tv_async);
                img.setImageResource(R.mipmap.ic_default_scale);
                name.setVisibility(View.VISIBLE);
                asyName.setVisibility(View.VISIBLE);
                // Scale tiles show the scale name in tv_name and the sync state in tv_async: true
                // gives 已同步 (synced), false gives 未同步 (not synced).
                asyName.setText(data.syncStatus ? "已同步" : "未同步" );
                name.setText(data.scaleName);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(data);
                    }
                });
                itemsLayout.addView(view);
            }
        }

    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data);

        void onAddClick();
    }

}
