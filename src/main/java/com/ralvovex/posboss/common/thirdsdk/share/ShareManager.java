/*
 * Builds a plain-text ACTION_SEND intent from a title, a body and a link, then opens the system
 * chooser. The lazily created singleton holds no state. The ShareContent overload only unpacks the
 * object's fields into the string overload.
 */
package com.ralvovex.posboss.common.thirdsdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.model.ShareContent;

/**
 * 分享：通过系统分享面板发送标题、内容和链接
 * The icon is not sent: a plain-text share has no place for it.
 */
public class ShareManager {
    private static ShareManager instance;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(Context context, ShareContent content) {
        share(context, content.getTitle(), content.getContent(), content.getIconUrl(), content.getLink());
    }

    public void share(Context context, String title, String content, String iconUrl, String link) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(link)) {
            // A line break goes only between the two parts: content "Hi" with link "L" gives "Hi",
            // a break, then "L". Either part alone is sent without it, and when both are empty the
            // text is empty.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
