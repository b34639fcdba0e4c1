/*
 * A search bar with a keyword field plus either a search button or a QR code button. For sessions
 * where isCategoryTwoOrThree is true, the search button is always shown and the QR button is
 * hidden. For other sessions, the QR button shows while the field is empty, and typing swaps it
 * for the search button. Clicks go to one optional listener that can be set at any time after
 * construction.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.user.UserSession;

public class SearchQrCodeView extends LinearLayout {
    private OnSearchQrCodeClickListener listener;

    public SearchQrCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchQrCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchQrCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_qrcode, this, true);
        ClearEditText keywordEdit = (ClearEditText) view.findViewById(R.id.edt_keyword);
        TextView searchView = (TextView) view.findViewById(R.id.tv_search);
        ImageView qrCodeView = (ImageView) view.findViewById(R.id.iv_qrCode);
        // The initial button choice comes from the session at construction time; the two buttons
        // always take opposite visibility.
        searchView.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() ? VISIBLE : GONE);
        qrCodeView.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() ? GONE : VISIBLE);

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The session is checked again on every edit; for category two or three sessions
                // the buttons are left as they are.
                if (!UserSession.getInstance().isCategoryTwoOrThree()) {
                    searchView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                    qrCodeView.setVisibility(s.length() > 0 ? GONE : VISIBLE);
                }

            }
        });
        qrCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still works, and clicks with no listener are ignored.
                if (listener != null) {
                    listener.onQrCodeClick();
                }
            }
        });
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The keyword is trimmed, so input of only spaces reaches the listener as an
                    // empty string.
                    String keyword = keywordEdit.getText().toString().trim();
                    listener.onSearchClick(keyword);
                }
            }
        });
    }

    public void setOnSearchQrCodeClickListener(OnSearchQrCodeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchQrCodeClickListener {
        void onQrCodeClick();

        void onSearchClick(String text);
    }

}
