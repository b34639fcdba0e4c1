// Stand-in for the ShareSDK one-key-share content bean (cn.sharesdk.onekeyshare.model.ShareContent):
// what is to be shared (title, text, icon and link).
package cn.sharesdk.onekeyshare.model;

public class ShareContent {
    private String title;
    private String content;
    private String iconUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
