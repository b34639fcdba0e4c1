/*
 * Caches the child views of a list item by id so repeated binds skip findViewById, and offers
 * chainable setters that each return this, e.g. holder.setText(a, x).setVisibility(b, View.GONE).
 */
package com.ralvovex.posboss.common.view.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.common.utils.ImageLoader;

/**
 * 列表通用的ViewHolder, 缓存查找过的子视图
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by getView. A lookup that finds nothing stores null, and get then returns null
     * again, so the search repeats on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    /** 加载网络图片 */
    public ViewHolder setImage(int id, String url) {
        ImageView imageView = getView(id);
        ImageLoader.loadImage(itemView.getContext(), url, imageView);
        return this;
    }

    public ViewHolder setImageResource(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageVisibility(int id, int visibility) {
        return setVisibility(id, visibility);
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
