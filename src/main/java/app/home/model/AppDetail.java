package app.home.model;

public class AppDetail {
    public String iconUrl,title,subtitle,linkUrl,packageName,category;
    public int rank;

    public AppDetail(String iconUrl, String title, String subtitle, String linkUrl, String packageName,String category,int rank) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.linkUrl = linkUrl;
        this.packageName=packageName;
        this.category=category;
        this.rank=rank;
    }
}
