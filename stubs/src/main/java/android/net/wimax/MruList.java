/*
 * Stand-in for the phone's WiMAX service (android.net.wimax), which no registry serves: one item
 * of the modem's MRU channel list.
 */
package android.net.wimax;

public class MruList {
    private int mCenterFrequency;
    private byte mBandwidth;
    private byte mFftSize;

    public void setValue(int centerFrequency, byte bandwidth, byte fftSize) {
        mCenterFrequency = centerFrequency;
        mBandwidth = bandwidth;
        mFftSize = fftSize;
    }

    public int getCenterfrequency() {
        return mCenterFrequency;
    }

    public byte getBW() {
        return mBandwidth;
    }

    public byte getFFTSize() {
        return mFftSize;
    }
}
