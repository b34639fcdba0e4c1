/*
 * Shows a grid of image upload slots, backed by the public items list and drawn by ImageAdapter.
 * The list starts with one placeholder entry whose uploaded flag is false, drawn as an upload
 * button. setItem inserts new entries before the placeholder until the index reaches
 * maxUploadCount - 1, where the placeholder itself becomes an image. Callers report progress by
 * index through markUploaded and markUploadFailed, which set the status and redraw, and
 * getImgsNetUrlList collects the network URLs. onMeasure lets the grid take the full height of its
 * content.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持上传图片的GridView
 */
public class ImgsUploadView extends GridView {

    /**
     * Defaults to 0. setItem compares indexes against maxUploadCount - 1, so if it is left at 0
     * the placeholder is never converted and entries keep being inserted.
     */
    private ImageAdapter imageAdapter;
    private int maxUploadCount;

    public ImgsUploadView(Context context) {
        super(context);
        initItems();
    }

    public ImgsUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    /**
     * 开始上传一张图片
     *
     * @param index 位置
     * @param path  本地图片path
     */
    public void startUpload(int index, String path) {
        // Always records status 0, so the slot shows the in-progress label until markUploaded or
        // markUploadFailed is called.
        setItem(0, index, path);

    }


    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the placeholder entry while it is still present.
            return items.size();
        }


        public ImageItem getEntry(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position returns the same ID.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call instead of reusing convertView, so each cell
            // starts from the layout's defaults.
            final View view = View.inflate(getContext(), R.layout.item_grid_update, null);
            final View iv_upload = view.findViewById(R.id.iv_upload);
            final ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_status = view.findViewById(R.id.tv_status);
            ImgsUploadView.ImageItem entry = getEntry(position);
            // An uploaded entry hides the upload button and shows its thumbnail. Status 0 shows
            // "上传中...", status 1 shows "上传错误", and status 2 hides the label.
            if (entry.uploaded) {
                iv_upload.setVisibility(GONE);
                ImageLoader.loadThumbnail(getContext(), entry.localPath, iv_icon);
                if (entry.status != 2) {
                    tv_status.setVisibility(VISIBLE);
                    tv_status.setText(entry.status == 0 ? "上传中..." : "上传错误");
                } else {
                    tv_status.setVisibility(GONE);
                }
            } else {
                iv_upload.setVisibility(VISIBLE);
            }
            return view;

        }
    }

    private void initItems() {
        // The placeholder with an empty path must be added before the adapter is set, because
        // getCount reads items.
        items.add(new ImageItem(false, "", 0));
        imageAdapter = new ImageAdapter();
        setAdapter(imageAdapter);
    }

    /**
     * Field initializers run after the GridView constructor returns but before the rest of each
     * constructor body, so items already exists when initItems runs.
     */
    public List<ImageItem> items = new ArrayList<>();


    /**
     * 添加图片到列表
     *
     * @param status     0: 上传中 1 上传错误 2 上传成功
     * @param index      位置
     * @param item       本地图片path
     */
    public void setItem(int status, int index, String item) {
        // Trace with maxUploadCount 3, starting from items [P]. A call with index 0 inserts to
        // give [a,P], and index 1 gives [a,b,P]. Index 2 equals maxUploadCount - 1, so P itself
        // becomes c, leaving [a,b,c] with no upload button.
        if (items.get(index).uploaded) {
            items.get(index).localPath = item;
            items.get(index).status = status;
        } else if (index == maxUploadCount - 1) {
            items.get(index).uploaded = true;
            items.get(index).localPath = item;
            items.get(index).status = status;
        } else {
            items.add(index, new ImageItem(true, item, status));

        }
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * 标志此图片上传完成
     *
     * @param index  位置
     * @param netUrl 网络url
     */
    public void markUploaded(int index, String netUrl) {

        // Status 2 hides the status label. The URL saved here is what getImgsNetUrlList returns.
        items.get(index).status = 2;
        items.get(index).netUrl = netUrl;
        imageAdapter.notifyDataSetChanged();
    }

    public void markUploadFailed(int index) {
        items.get(index).status = 1;
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the URLs in grid order for every uploaded entry. An entry not yet marked uploaded
     * contributes null, since netUrl is never set before markUploaded.
     */
    public List<String> getImgsNetUrlList() {
        List<String> retList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uploaded) {
                retList.add(items.get(i).netUrl);
            }
        }
        return retList;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a very large size, the GridView measures all of its rows and takes
        // their full height inside a scrolling parent. Shifting by 2 keeps the size within the
        // MeasureSpec size bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The constructor's first parameter sets the uploaded flag.
     */
    class ImageItem {
        public boolean uploaded;
        public  String localPath;
        public  String netUrl;
        public  int status; //0: 上传中 1 上传错误 2: 上传成功

        public ImageItem(boolean position, String localPath, int status) {
            this.uploaded = position;
            this.localPath = localPath;
            this.status = status;
        }

    }

    /**
     * Stores the maxUploadCount that setItem uses to decide when the placeholder is replaced.
     */
    public void setMaxCanUpdate(int maxCanUpdate) {
        this.maxUploadCount = maxCanUpdate;
    }
}
