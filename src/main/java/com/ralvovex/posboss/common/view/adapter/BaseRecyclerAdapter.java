/*
 * Keeps an ArrayList of items and maps each adapter position onto one of four row kinds in fixed
 * order: header, data rows, footer, then the loading footer. Every change to the list, the header
 * or footer, or the end flag calls notifyDataSetChanged, so the whole list rebinds. Subclasses
 * supply the data-row layout and binding; view types, inflation, header and footer binding, and
 * row clicks are handled here, turning adapter positions into data indices by subtracting the
 * header count.
 */
package com.ralvovex.posboss.common.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 可选的头部(setHeader)、数据行、可选的尾部(setFooter), 以及分页列表的加载更多尾部(showFooter).
 * 对外的position都是数据下标(不含头部).
 * @param <T> 数据类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Negative so they cannot clash with 0, the view type every data row gets.
     */
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_FOOTER = -101;
    private static final int TYPE_LOAD_FOOTER = -102;

    protected Context context;
    /** 是否显示加载更多的尾部 */
    public boolean showFooter;
    /** 是否已没有更多数据 */
    private boolean isEnd;

    /**
     * The adapter's own list; getItemList hands out this same object, so changes made through it
     * show only at the next notify.
     */
    private final ArrayList<T> itemList = new ArrayList<>();
    private FooterProvider.HeaderProvider header;
    /**
     * Header and footer use the same provider type; one whose layout resolves to 0 counts as
     * absent.
     */
    private FooterProvider.HeaderProvider footer;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, false);
    }

    public BaseRecyclerAdapter(Context context, boolean showFooter) {
        this.context = context;
        this.showFooter = showFooter;
    }

    /** 数据行的布局 */
    public abstract int getNormalLayout(int viewType);

    /** 绑定数据行 */
    public abstract void onBindNormalHolder(ViewHolder holder, T data, int position);

    /** 点击数据行 */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public BaseRecyclerAdapter<T> setHeader(FooterProvider.HeaderProvider header) {
        this.header = header;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> setFooter(FooterProvider.HeaderProvider footer) {
        this.footer = footer;
        notifyDataSetChanged();
        return this;
    }

    /* ------------------------------ 数据 ------------------------------ */

    public void set(List<T> list) {
        // The caller's elements are copied in, so later changes to that list are not seen; null
        // just empties the adapter.
        itemList.clear();
        if (list != null)
            itemList.addAll(list);
        notifyDataSetChanged();
    }

    public void set(int position, T data) {
        // Data index, not adapter position; out of range throws IndexOutOfBoundsException, as
        // ArrayList.set does.
        itemList.set(position, data);
        notifyDataSetChanged();
    }

    public void add(T data) {
        itemList.add(data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null)
            itemList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T data) {
        // Removes only the first element equal to data; nothing changes if none matches.
        itemList.remove(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        itemList.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> list) {
        // Removes every element equal to any element of list.
        if (list != null)
            itemList.removeAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Takes a data index, so a header does not shift it.
        return itemList.get(position);
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void setIsEnd(boolean isEnd) {
        // Only affects the loading footer: it hides the spinner and switches the text.
        this.isEnd = isEnd;
        notifyDataSetChanged();
    }

    public boolean isEnd() {
        return isEnd;
    }

    /* ------------------------------ 行 ------------------------------ */

    private int getHeaderCount() {
        // The header takes exactly one row, and only when its provider gives a non-zero layout.
        return header != null && layoutOf(header) != 0 ? 1 : 0;
    }

    private boolean hasFooter() {
        return footer != null && layoutOf(footer) != 0;
    }

    private boolean hasLoadFooter() {
        // The loading footer needs showFooter and at least one item, so an empty list never shows
        // a loading row.
        return showFooter && itemList.size() > 0;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 5 items, a footer and the loading footer give 1 + 5 + 1 + 1 = 8 rows.
        return getHeaderCount() + itemList.size() + (hasFooter() ? 1 : 0) + (hasLoadFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With a header, 3 items and a footer: 0 is the header, 1 to 3 are data, 4 is the footer,
        // 5 is the loading footer.
        if (position < headerCount)
            return TYPE_HEADER;
        int dataPosition = position - headerCount;
        // All data rows share type 0, so getNormalLayout always receives 0 from this adapter.
        if (dataPosition < itemList.size())
            return 0;
        if (dataPosition == itemList.size() && hasFooter())
            return TYPE_FOOTER;
        // Any position after the data and footer falls through to the loading footer, the only row
        // left by getItemCount.
        return TYPE_LOAD_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            // header is non-null here because TYPE_HEADER is only returned when getHeaderCount is
            // 1.
            layoutId = layoutOf(header);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = layoutOf(footer);
        } else if (viewType == TYPE_LOAD_FOOTER) {
            layoutId = R.layout.base_foot_loading;
        } else {
            layoutId = getNormalLayout(viewType);
        }
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            bindProvider(header, holder);
        } else if (viewType == TYPE_FOOTER) {
            bindProvider(footer, holder);
        } else if (viewType == TYPE_LOAD_FOOTER) {
            holder.setVisibility(R.id.footer_progressBar, isEnd ? View.GONE : View.VISIBLE);
            holder.setText(R.id.footer_text, isEnd ? "没有更多了" : "加载中...");
        } else {
            final int dataPosition = position - getHeaderCount();
            // 先设置行点击, 子类在绑定时可以换成自己的
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time instead of using dataPosition, so it stays
                // right after rows move; getAdapterPosition can return NO_POSITION (-1), which the
                // range check drops.
                int pos = holder.getAdapterPosition() - getHeaderCount();
                if (onItemClickListener != null && pos >= 0 && pos < itemList.size())
                    onItemClickListener.onItemClick(v, pos, itemList.get(pos));
            });
            onBindNormalHolder(holder, itemList.get(dataPosition), dataPosition);
        }
    }

    /** 头部/尾部的布局: 取第一个非0的 */
    private static int layoutOf(FooterProvider.HeaderProvider provider) {
        // Checked in this order and the first non-zero wins; all four 0 means the provider shows
        // nothing.
        if (provider.getLayoutId() != 0) return provider.getLayoutId();
        if (provider.getLayoutResId() != 0) return provider.getLayoutResId();
        if (provider.getHeaderLayout() != 0) return provider.getHeaderLayout();
        return provider.getHeaderLayoutId();
    }

    private static void bindProvider(FooterProvider.HeaderProvider provider, ViewHolder holder) {
        // All six are called in this order on every bind, so a provider implementing two of them
        // runs both.
        provider.bindView(holder);
        provider.onBindHeader(holder);
        provider.bindHeader(holder);
        provider.bind(holder);
        provider.onBind(holder);
        provider.bindHeaderViews(holder);
    }
}
