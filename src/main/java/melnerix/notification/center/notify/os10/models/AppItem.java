/*
 * Holds one app entry as a mutable name, subtitle and icon, with a getter and setter for each; the
 * constructor's appName argument becomes the name.
 */
package melnerix.notification.center.notify.os10.models;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String name;
    private String subtitle;
    private Drawable icon;

    public AppItem(String appName, String subtitle, Drawable icon){
        this.name = appName;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }
}
