/*
 * Holds one app entry's package name, display name, tag and icon URL, all starting as empty
 * strings. It also keeps two static lists shared across the process, apps and selectedApps, which
 * callers read and replace through the static getters and setters.
 */
package melnerix.notification.center.notify.ui;

import java.util.ArrayList;

public class AppInfo {
    String packageName="";
    String appName="";
    String tag="";
    String iconUrl = "";
    /**
     * The setters replace the list reference itself, so code still holding the old list keeps
     * seeing the old contents.
     */
    public static ArrayList apps = new ArrayList();
    public static ArrayList selectedApps = new ArrayList();
    public static ArrayList getApps() {
        return apps;
    }

    public static void setApps(ArrayList a) {
        apps = a;
    }

    public static ArrayList getSelectedApps() {
        return selectedApps;
    }

    public static void setSelectedApps(ArrayList a) {
        selectedApps = a;
    }

    public void setPackageName(String pName) {
        packageName = pName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAppName() {
        return appName;
    }

    public String getTag() {
        return tag;
    }
}
