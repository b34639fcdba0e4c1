package com.ralvovex.posboss.common.view.kpswitch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 软键盘与面板的切换：键盘弹出或收起时通知监听，由监听显示或隐藏面板。
 * The keyboard counts as shown when the window's visible frame is at least a quarter shorter
 * than the window, and also whenever KeyboardUtil opens or closes it.
 */
public class KeyboardSwitchHelper {
    /** Attached panels; each entry lives as long as the layout listener of its window. */
    private static final List<WeakReference<Attachment>> attachments = new ArrayList<>();

    public static void attach(Activity activity, View panel, KeyboardToggleListener listener) {
        final Attachment attachment = new Attachment(panel, listener);
        attachments.add(new WeakReference<>(attachment));
        final View content = activity.findViewById(android.R.id.content);
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int windowHeight = content.getRootView().getHeight();
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                if (windowHeight <= 0 || frame.bottom <= 0) {
                    return;
                }
                boolean detected = windowHeight - frame.bottom > windowHeight / 4;
                if (detected != attachment.detected) {
                    attachment.detected = detected;
                    attachment.setShown(detected);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        panel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    /**
     * Closes the keyboard; the listener then hides the panel.
     */
    public static void hidePanel(View panel) {
        KeyboardUtil.hideKeyboard(panel);
    }

    public static void hide(View panel) {
        hidePanel(panel);
    }

    /**
     * Tells the panels in the window of the view that KeyboardUtil opened or closed the keyboard.
     */
    static void onKeyboardShown(View view, boolean shown) {
        View root = view.getRootView();
        Iterator<WeakReference<Attachment>> iterator = attachments.iterator();
        while (iterator.hasNext()) {
            Attachment attachment = iterator.next().get();
            if (attachment == null) {
                iterator.remove();
            } else if (attachment.panel.getRootView() == root) {
                attachment.setShown(shown);
            }
        }
    }

    /**
     * Screens implement one of the two methods; both are called.
     */
    public interface KeyboardToggleListener {
        default void onKeyboardToggle(boolean isShow) {
        }

        default void onToggle(boolean isShow) {
        }
    }

    private static class Attachment {
        final View panel;
        final KeyboardToggleListener listener;
        boolean detected;
        boolean shown;

        Attachment(View panel, KeyboardToggleListener listener) {
            this.panel = panel;
            this.listener = listener;
        }

        void setShown(boolean shown) {
            if (this.shown != shown) {
                this.shown = shown;
                listener.onKeyboardToggle(shown);
                listener.onToggle(shown);
            }
        }
    }
}
