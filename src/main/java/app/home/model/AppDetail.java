package app.home.model;

public class AppDetail {
    public String id,time,subtitle,title,imageUrl,category;
    public int isTop;

    public AppDetail(String id, String time, String subtitle, String title, String imageUrl,String category,int isTop) {
        this.id = id;
        this.time = time;
        this.subtitle = subtitle;
        this.title = title;
        this.imageUrl=imageUrl;
        this.category=category;
        this.isTop=isTop;
    }
}
