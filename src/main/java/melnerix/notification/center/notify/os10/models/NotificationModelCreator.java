/*
 * Rebuilds NotificationModel instances from a parcel and allocates arrays of them; the two
 * Parcelable.Creator overrides only forward to the typed createModel and createArray methods.
 */
package melnerix.notification.center.notify.os10.models;

import android.os.Parcel;
import android.os.Parcelable;

class NotificationModelCreator implements Parcelable.Creator {

    public NotificationModel createModel(Parcel source){
        return new NotificationModel(source);
    }

    public NotificationModel[] createArray(int size){
        return new NotificationModel[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createModel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
