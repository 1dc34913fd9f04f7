/*
 * Carries one notification's display data and flags, and lets it cross process or component
 * boundaries as a Parcelable. Setters fill it field by field. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR, built by NotificationModelCreator,
 * rebuilds instances from a parcel. Only title, subtitle, content intent, timestamp, content,
 * priority, tag, package name, content view and icon bytes are parceled.
 */
package melnerix.notification.center.notify.os10.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public class NotificationModel implements Parcelable {

    int priority;
    String title;
    String subtitle;
    PendingIntent contentIntent;
    long timestamp;
    String content;
    String packageName;
    byte[] iconData;
    /**
     * dismissible, sticky, subText and ongoing are never written to the parcel, so an instance
     * rebuilt by CREATOR has them false or null.
     */
    private boolean dismissible;
    private boolean sticky;
    private String subText;
    private String tag;
    private RemoteViews contentView;
    private boolean ongoing;

    public NotificationModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later read.
     */
    protected NotificationModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        timestamp = in.readLong();
        content = in.readString();
        priority = in.readInt();
        tag = in.readString();
        packageName = in.readString();
        contentView = in.readParcelable(RemoteViews.class.getClassLoader());
        // The length written just before the bytes sizes the array, because readByteArray expects
        // an array of exactly the written length.
        iconData = new byte[in.readInt()];
        in.readByteArray(iconData);
    }

    /**
     * Declared with the raw Creator type, so it hands back Object rather than NotificationModel.
     */
    public static final Creator CREATOR = new NotificationModelCreator();

    public String getPackageName() {
        return packageName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long when) {
        this.timestamp = when;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }

    public int getPriority() {
        return priority;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setDismissible(boolean isDismissable) {
        this.dismissible = isDismissable;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSticky(boolean isSticky) {
        this.sticky = isSticky;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public void setContent(String text) {
        this.content = text;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors that need special handling.
        return 0;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSticky() {
        return sticky;
    }

    public String getSubText() {
        return subText;
    }

    public String getTag() {
        return tag;
    }

    public byte[] getIconData() {
        return iconData;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        // A null content intent or content view is written as a null parcelable and read back as
        // null.
        dest.writeParcelable(contentIntent, flags);
        dest.writeLong(timestamp);
        dest.writeString(content);
        dest.writeInt(priority);
        dest.writeString(tag);
        dest.writeString(packageName);
        dest.writeParcelable(contentView, flags);
        // iconData must be non-null here; a model whose icon bytes were never set fails on the
        // length read.
        dest.writeInt(iconData.length);
        dest.writeByteArray(iconData);
    }
}
