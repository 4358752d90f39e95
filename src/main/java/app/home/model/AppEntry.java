package app.home.model;

public class AppEntry {
    public String iconUrl,title,subtitle,linkUrl,packageName;

    public AppEntry(String iconUrl, String title, String subtitle, String linkUrl, String packageName) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.linkUrl = linkUrl;
        this.packageName=packageName;
    }
}
