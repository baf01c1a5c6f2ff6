/*
 * Stand-in for the phone's WiMAX service (android.net.wimax.WimaxManager), which no registry
 * serves, in front of the WiMAX modem (a device). It keeps the modem's object database, MRU list,
 * work mode and link state in memory and answers each request, after the call has returned, with
 * a broadcast from the main looper, as the phone's service does.
 */
package android.net.wimax;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WimaxManager {
    private static final String WIMAX_RESPONSE_ACTION = "android.net.wimax.WIMAX_RESPONSE";
    private static final String WIMAX_STATE_CHANGE_ACTION = "android.net.wimax.WIMAX_STATE_CHANGE";
    private static final String EXTRA_OMADM_RESP_DATA = "WimaxOMADMRespData";
    private static final String EXTRA_WIMAX_STATE = "WimaxState";
    private static final int MRU_UPDATE_SUCCESS = 17;
    private static final int MRU_UPDATE_FAILURE = 18;
    private static final int MRU_ERROR_MODEM_OFF = 1;

    private static final int TLV_HEADER = 4;
    private static final byte STATUS_OK = 1;
    private static final byte STATUS_NO_NODE = 0;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mEnabled = true;
    private WimaxState mState = WimaxState.CONNECTED;
    private boolean mMruWorking;
    private int mWorkMode;
    /** Committed nodes, keyed by their path: every TLV of the request but the last, and its tag. */
    private final Map<String, byte[]> mNodes = new HashMap<String, byte[]>();
    private final Map<String, byte[]> mPendingWrites = new HashMap<String, byte[]>();
    private List<MruList> mMruList = new ArrayList<MruList>();

    public WimaxManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The host's switch, as the phone's Settings turns the modem on and off. */
    public void setWimaxEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isWimaxEnabled() {
        return mEnabled;
    }

    public WimaxState getWimaxState() {
        return mState;
    }

    public void setMruWorking(boolean working) {
        mMruWorking = working;
    }

    public void disconnect() {
        mState = WimaxState.DISCONNECTED;
        Intent intent = new Intent(WIMAX_STATE_CHANGE_ACTION);
        intent.putExtra(EXTRA_WIMAX_STATE, (Parcelable) mState);
        send(intent);
    }

    /**
     * Writes one TLV at offset: tag and length, two bytes each, low byte first, then len bytes
     * of value. Returns the bytes written, 0 when they do not fit in room.
     */
    public int makeOdbTlvData(byte[] buffer, int offset, int room, int tag, int len, byte[] value) {
        int size = TLV_HEADER + len;
        if (size > room) {
            return 0;
        }
        buffer[offset] = (byte) tag;
        buffer[offset + 1] = (byte) (tag >> 8);
        buffer[offset + 2] = (byte) len;
        buffer[offset + 3] = (byte) (len >> 8);
        System.arraycopy(value, 0, buffer, offset + TLV_HEADER, len);
        return size;
    }

    public int OdbReadReq(byte[] request) {
        int last = lastTlv(request);
        if (last < 0) {
            return 0;
        }
        byte[] value = mNodes.get(nodePath(request, last));
        if (value == null) {
            respond(new byte[] {STATUS_NO_NODE});
        } else {
            byte[] answer = new byte[1 + TLV_HEADER + value.length];
            answer[0] = STATUS_OK;
            answer[1] = request[last];
            answer[2] = request[last + 1];
            answer[3] = (byte) value.length;
            answer[4] = (byte) (value.length >> 8);
            System.arraycopy(value, 0, answer, 1 + TLV_HEADER, value.length);
            respond(answer);
        }
        return 1;
    }

    /** Keeps the last TLV's value for its node until OdbUpdateReq commits it. */
    public int OdbWriteReq(byte[] request) {
        int last = lastTlv(request);
        if (last < 0) {
            return 0;
        }
        int len = length(request, last);
        byte[] value = new byte[len];
        System.arraycopy(request, last + TLV_HEADER, value, 0, len);
        mPendingWrites.put(nodePath(request, last), value);
        respond(new byte[] {STATUS_OK});
        return 1;
    }

    public int OdbUpdateReq() {
        mNodes.putAll(mPendingWrites);
        mPendingWrites.clear();
        respond(new byte[] {STATUS_OK});
        return 1;
    }

    public void getMruList() {
        Intent intent = new Intent(WIMAX_RESPONSE_ACTION);
        intent.putExtra("MruList", mMruList.size());
        send(intent);
    }

    public List<MruList> getMruListRsp() {
        return new ArrayList<MruList>(mMruList);
    }

    /** Takes the first count items as the modem's new MRU list; the modem must be on. */
    public void getMruUpdate(List<MruList> list, int count) {
        Intent intent = new Intent(WIMAX_RESPONSE_ACTION);
        if (mEnabled) {
            mMruList = new ArrayList<MruList>(list.subList(0, count));
            intent.putExtra("subType", MRU_UPDATE_SUCCESS);
        } else {
            intent.putExtra("subType", MRU_UPDATE_FAILURE);
            intent.putExtra("ErrorValue", MRU_ERROR_MODEM_OFF);
        }
        send(intent);
    }

    public int getWorkModeState() {
        return mWorkMode;
    }

    public boolean setWorkModeState(int mode) {
        if (mode < 0 || mode > 3) {
            return false;
        }
        mWorkMode = mode;
        return true;
    }

    /** Offset of the request's last TLV, or -1 when the request is not a whole chain of TLVs. */
    private static int lastTlv(byte[] request) {
        int offset = 0;
        int last = -1;
        while (offset + TLV_HEADER <= request.length) {
            int next = offset + TLV_HEADER + length(request, offset);
            if (next > request.length) {
                return -1;
            }
            last = offset;
            offset = next;
        }
        return offset == request.length ? last : -1;
    }

    private static int length(byte[] request, int offset) {
        return (request[offset + 2] & 0xff) | (request[offset + 3] & 0xff) << 8;
    }

    private static String nodePath(byte[] request, int last) {
        return new String(request, 0, last + 2, StandardCharsets.ISO_8859_1);
    }

    private void respond(byte[] data) {
        Intent intent = new Intent(WIMAX_RESPONSE_ACTION);
        intent.putExtra(EXTRA_OMADM_RESP_DATA, data);
        send(intent);
    }

    private void send(final Intent intent) {
        mHandler.post(new Runnable() {
            public void run() {
                mContext.sendBroadcast(intent);
            }
        });
    }
}
