/*
 * Tracks open activities in push order as weak references, so the list never keeps an activity
 * alive. One shared instance serves the whole app. The list is created on the first push, so every
 * query allows for a null list. Entries whose activity has been collected stay in the list until
 * they are removed or cleared.
 */
package com.ralvovex.posboss.common.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    /**
     * Static and created lazily in push; the last element is the most recently pushed one, which
     * getTopActivity treats as the top.
     */
    private static List<WeakReference<Activity>> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void remove(Activity atv) {
        if (atv == null || activities == null) {
            return;
        }
        int index = -1;
        // Scans from the newest end and removes only the latest matching entry, so an activity
        // pushed twice keeps its older entry.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.get(i).get();
            if (act != null && atv == act) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            activities.remove(index);
        }
    }

    public boolean hasActivity(final Class<?> clz) {
        boolean result = false;
        if (activities != null) {
            for (final WeakReference<Activity> ref : activities) {
                final Activity act = ref.get();
                // Matches on the simple class name, so classes with the same name in different
                // packages also count.
                if (act != null && act.getClass().getSimpleName().equals(clz.getSimpleName())) {
                    result = true;
                }
            }
        }
        return result;
    }

    public Activity getTopActivity() {
        WeakReference<Activity> top = null;
        if (activities != null && activities.size() > 0) {
            top = activities.get(activities.size() - 1);
        }
        // Returns null when the list is empty or when the top activity has already been collected.
        return top == null ? null : top.get();
    }

    public void push(Activity atv) {
        WeakReference<Activity> ref = new WeakReference<>(atv);
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(ref);
    }

    public void clear() {
        if (activities != null) {
            activities.clear();
        }
    }
}
