/*
 * Stand-in for the phone's WiMAX service (android.net.wimax), which no registry serves: the
 * modem's link states that the app reads from getWimaxState and from the WIMAX_STATE_CHANGE
 * broadcast.
 */
package android.net.wimax;

import android.os.Parcel;
import android.os.Parcelable;

public enum WimaxState implements Parcelable {
    SCANNING, READY, OBTAINING_IPADDR, CONNECTING, CONNECTED, DISCONNECTED;

    public static final Creator<WimaxState> CREATOR = new Creator<WimaxState>() {
        public WimaxState createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        public WimaxState[] newArray(int size) {
            return new WimaxState[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
