/*
 * Wraps each screen's layout in a shared base layout that holds a status layout (for loading,
 * failure and empty states) and usually a title bar, and ties the activity to app-wide services.
 * Content is set through one of the setXxxContentView methods. Each inflates a base layout, puts
 * the screen's own view into its StatusLayout through addContentView, then installs the base view
 * through setContentView(View), which also styles the status bar and binds ButterKnife views.
 * Lifecycle hooks put the activity on the activity stack and, when annotated, on the event bus,
 * and report page visits keyed by the title text. Touches outside a focused EditText hide the
 * keyboard, and setSearchTitle replaces the title with a search box.
 */
package com.ralvovex.posboss.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.eventbus.EventBusManager;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.view.ClearEditText;
import com.ralvovex.posboss.common.view.NavBarHeader;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.user.UserSession;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.stat.StatService;

/**
 * 包含StatusLayout和标题栏的基类
 */
public class BaseActivity extends AppCompatActivity implements EmptyType {

    /** 基类布局 */
    private View baseView;
    /** 状态布局(加载、失败、缺省等状态) */
    private StatusLayout statusLayout;
    /** 标题栏 */
    private NavBarHeader titleBar;

    /** 加载的布局 */
    private View contentView;

    /**
     * Created with default settings in onCreate and replaced by a configured, initialised bar in
     * setStatusColor; onDestroy destroys whichever one is held at that time.
     */
    public ImmersionBar mImmersionBar;

    /**
     * When true, setStatusColor returns without styling. It must be set before any
     * setXxxContentView call, because each of those ends in setContentView(View), which calls
     * setStatusColor.
     */
    private boolean noImmersionBar = false;   //子类是否不需要

    /**
     * Starts the given activity class with a plain explicit intent carrying no extras or flags.
     */
    public static void start (Context context, Class<? extends BaseActivity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Applies dark status bar icons, fits-system-windows padding, keyboard-aware resizing and the
     * given bar colour, then calls init so the settings take effect.
     */
    protected void setStatusColor (@ColorRes int colorResId) {
        if (noImmersionBar) return;

        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(true).statusBarColor(colorResId);

        mImmersionBar.init();
    }

    /**
     * 设置无状态处理(不设置默认设置状态栏通用处理)
     */
    public void setNoImmersionBar(boolean noImmersionBar){
        this.noImmersionBar = noImmersionBar;
    }

    public Activity getContext() {
        return this;
    }

    /**
     * Every base-layout path ends here, so the status bar colour and ButterKnife binding always
     * follow installation of the whole view tree; binding before the views are attached would not
     * find them.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        setStatusColor(R.color.cl_ff);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // This mirrors the registration in onCreate. Both use the runtime class, so the
        // EventBusSubscriber annotation on the concrete subclass decides both steps.
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventBusSubscriber.class))
            EventBusManager.getInstance().unregister(this);
        ButterKnife.unbind(this);
        ActivityStack.getInstance().remove(this);

        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration depends on the runtime class, so only subclasses carrying the
        // EventBusSubscriber annotation receive events.
        if (getClass().isAnnotationPresent(EventBusSubscriber.class))
            EventBusManager.getInstance().register(this);
        // Locks every screen based on this class to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

       mImmersionBar = ImmersionBar.with(this);

        // Pushed here and removed in onDestroy, so the stack holds the activity from creation
        // until destruction.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking uses the header title as the page name; screens without a title bar
        // or without a title are not tracked.
        if (getTitleBar() != null && getTitleBar().getHeaderTitle() != null) {
            StatService.trackBeginPage(this, getTitleBar().getHeaderTitle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page that onResume began, using the title current at pause time.
        if (getTitleBar() != null && getTitleBar().getHeaderTitle() != null) {
            StatService.trackEndPage(this, getTitleBar().getHeaderTitle());
        }
    }

    /**
     * Redirects the standard layout-id call so the layout is wrapped in the default base layout
     * with a header, giving subclasses the status layout and title bar.
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        setBaseAndContentView(R.layout.base_activity, layoutId);
    }

    /**
     * 设置基类布局以及加载的布局
     * @param baseId 基类布局
     * @param contentId 内容布局
     */
    public void setBaseAndContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        // Expects the base layout to contain the ids sl_base and nav_bar_header; if one is
        // missing, findViewById gives null and the following calls throw.
        baseView = View.inflate(this, baseId, null);
        statusLayout = (StatusLayout) baseView.findViewById(R.id.sl_base);
        titleBar = (NavBarHeader) baseView.findViewById(R.id.nav_bar_header);
        contentView = View.inflate(this, contentId, null);
        // The title bar's back control runs the same path as the system back key.
        titleBar.setBackListener((v) -> onBackPressed());
        // Content goes into the status layout before the base view is installed, because
        // subclasses override addContentView to wrap the content.
        addContentView(contentView);
        // Calls the View overload, which installs the tree, then styles the status bar and binds
        // views.
        setContentView(baseView);

    }

    public void setNoHeaderContentView(@LayoutRes int layoutId) {
        setNoHeaderContentView(R.layout.base_no_header_activity, layoutId);
    }

    /**
     * Same steps as setBaseAndContentView but without a title bar. titleBar keeps any earlier
     * value or stays null, so code that uses getTitleBar must allow for null.
     */
    public void setNoHeaderContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        baseView = View.inflate(this, baseId, null);
        statusLayout = (StatusLayout) baseView.findViewById(R.id.sl_base);
        contentView = View.inflate(this, contentId, null);
        addContentView(contentView);
        setContentView(baseView);
    }

    /**
     * Uses the given layout with no base wrapper. statusLayout stays null, so status helpers such
     * as setEmptyType do nothing. titleBar is found only if the layout itself has nav_bar_header.
     * setStatusColor is not called on this path.
     */
    public void setCommonContentView(@LayoutRes int layoutId) {
        super.setContentView(layoutId);
        titleBar = (NavBarHeader) findViewById(R.id.nav_bar_header);
        ButterKnife.bind(this);
    }

    public <T extends ViewDataBinding> T setBindingContentView(@LayoutRes int layoutId) {
        return setBindingContentView(R.layout.base_activity, layoutId);
    }

    /**
     * Data-binding variant of setBaseAndContentView. The content is inflated through
     * DataBindingUtil without a parent, and its root becomes contentView.
     */
    public <T extends ViewDataBinding> T setBindingContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        baseView = View.inflate(this, baseId, null);
        statusLayout = (StatusLayout) baseView.findViewById(R.id.sl_base);
        titleBar = (NavBarHeader) baseView.findViewById(R.id.nav_bar_header);
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), contentId, null, false);
        contentView = binding.getRoot();
        titleBar.setBackListener((v) -> onBackPressed());
        addContentView(contentView);
        setContentView(baseView);
        // Unchecked cast: the caller's type must match the binding class generated for contentId,
        // otherwise a ClassCastException is thrown where the caller assigns the result.
        return (T) binding;
    }

    public <T extends ViewDataBinding> T setBindingNoHeaderContentView(@LayoutRes int layoutId) {
        return setBindingNoHeaderContentView(R.layout.base_no_header_activity, layoutId);
    }

    /**
     * Data-binding variant of the no-header layout; the title bar field is left untouched.
     */
    public <T extends ViewDataBinding> T setBindingNoHeaderContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        baseView = View.inflate(this, baseId, null);
        statusLayout = (StatusLayout) baseView.findViewById(R.id.sl_base);
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), contentId, null, false);
        contentView = binding.getRoot();
        addContentView(contentView);
        setContentView(baseView);
        return (T) binding;
    }

    /** 往StatusLayout添加内容布局 */
    public void addContentView(View contentView) {
        // Needs statusLayout, so it works only after a base layout has been inflated.
        statusLayout.addContentView(contentView);
    }

    public View getBaseView() {
        return baseView;
    }

    public NavBarHeader getTitleBar() {
        return titleBar;
    }

    public StatusLayout getStatusView() {
        return statusLayout;
    }

    public View getContentView() {
        return contentView;
    }

    public void hideSoftInput(IBinder token) {
        // A null token, as when no view has focus, skips the call.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A show value of 1 forces the keyboard open for the view; any other value hides it using the
     * view's window token.
     */
    public void softInputShowOrHide(View view, int show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show == 1) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 当点击位置在editText外部，则软键盘隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN so each tap is judged once, and always passes the event on so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle, built from getLocationInWindow plus its width and height.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Bounds are exclusive. For an EditText at left 100 with width 200, right is 300, so a
            // touch at x 300 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Does nothing without a status layout; otherwise switches it to the empty layer and shows the
     * tips text and icon of the given type.
     */
    public void setEmptyType(EmptyType.Type emptyType) {
        if (statusLayout != null) {
            statusLayout.setViewLayer(StatusLayout.LAYER_EMPTY);
            statusLayout.setTipsText(4, emptyType.getTipsText());
            statusLayout.setTipsIcon(4, emptyType.getTipsIcon());
        }
    }

    /**
     * Default for screens that do not override it.
     */
    public EmptyType.Type getEmptyType() {
        return EmptyType.Type.NONE;
    }




    /* ---------------------------------销售搜索------------------------------------------------*/
    public ClearEditText mEdtContent;


    /**
     * Every overload ends in the four-argument form with isShowSearchText false; the resource-id
     * form resolves the hint text first.
     */
    public void setSearchTitle(View.OnClickListener onSearchTextListener) {
        setSearchTitle( "", onSearchTextListener);
    }

    public void setSearchTitle(int hint, View.OnClickListener onSearchTextListener) {
        setSearchTitle( getContext().getResources().getText(hint).toString(), onSearchTextListener);
    }

    public void setSearchTitle(String hint, View.OnClickListener onSearchTextListener) {
        setSearchTitle(false, hint, onSearchTextListener);
    }

    /**
     * Replaces the title bar content with a search box layout and stores its ClearEditText in
     * mEdtContent, replacing any earlier one. It needs a title bar, so call it only after a layout
     * with a header has been set.
     */
    public void setSearchTitle(boolean isShowSearchText, String hint, View.OnClickListener onSearchTextListener) {
        View titleView = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        mEdtContent = (ClearEditText) titleView.findViewById(R.id.edt_keyword);
        // An empty or null hint falls back to the built-in hint text.
        mEdtContent.setHint(TextUtils.isEmpty(hint) ? "请输入商品名称搜索" : hint);
        getTitleBar().setCustomContent(titleView);
        if (isShowSearchText) {
            getTitleBar().setRightButton("搜索", onSearchTextListener);
        } else {
            // Without the explicit flag, users for whom isCategoryTwoOrThree is true get the text
            // button, and others get a scan icon that opens ScanActivity.
            if (UserSession.getInstance().isCategoryTwoOrThree()) {
                getTitleBar().setRightButton("搜索", onSearchTextListener);
            } else {
                getTitleBar().setRightIcon(R.mipmap.check_scanning, (v)-> ScanActivity.start(this));
            }

        }

        //搜索框
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right control toggles only for users who start with the scan icon: any typed
                // text swaps it for the search button, and clearing the box brings the icon back
                // and removes the text.
                if (!UserSession.getInstance().isCategoryTwoOrThree()) {
                    if (s.length() > 0) {
                        getTitleBar().setRightIcon(0);
                        getTitleBar().setRightButton("搜索", onSearchTextListener);
                    } else {
                        getTitleBar().setRightIcon(R.mipmap.check_scanning);
                        getTitleBar().setRightText(null);
                    }

                }
            }
        });


    }

}
