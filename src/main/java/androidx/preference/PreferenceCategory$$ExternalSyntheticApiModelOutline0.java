/*
 * Static one-line wrappers that each forward to a single platform API call or cast: reading from
 * and sizing a media parser input reader, creating an ad selection config builder, creating a
 * codec performance point, and casting objects to reader or back-callback types. No state is
 * shared and calls need no order.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.media.MediaCodecInfo;
import android.media.MediaParser.InputReader;
import android.window.OnBackInvokedCallback;

public final class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    public static void m_3() {
    }

    /**
     * Returns whatever count InputReader.read gives and lets its IOException propagate unchanged.
     */
    public static int m(InputReader inputReader, byte[] buffer, int offset, int length)
            throws java.io.IOException {
        return inputReader.read(buffer, offset, length);
    }

    public static long m(InputReader inputReader) {
        return inputReader.getLength();
    }

    public static AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint m(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * A non-null object of another type throws ClassCastException here rather than returning.
     */
    public static InputReader m(Object object) {
        return (InputReader) object;
    }

    public static OnBackInvokedCallback m_2(Object object) {
        return (OnBackInvokedCallback) object;
    }
}
