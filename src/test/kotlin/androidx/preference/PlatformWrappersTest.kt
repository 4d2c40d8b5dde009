/*
 * Robolectric runs these JUnit tests on Android framework classes, passing the aliased wrapper
 * class an in-memory MediaParser.InputReader, fixed PerformancePoint numbers and casts of null and
 * of a String. BytesReader keeps its own position across calls, so the order of calls in
 * readsThroughInputReader matters: each read continues where the previous one stopped.
 */
package androidx.preference

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
import android.media.MediaParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.preference.`PreferenceCategory$$ExternalSyntheticApiModelOutline0` as Wrappers

@RunWith(RobolectricTestRunner::class)
class PlatformWrappersTest {
    /** Gives its bytes from the start, one call at a time. */
    private class BytesReader(private val bytes: ByteArray) : MediaParser.InputReader {
        /**
         * The index of the next byte to give. It only grows, from 0 up to bytes.size.
         */
        private var position = 0

        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            // Once every byte has been given, -1 marks the end of input, which is how
            // MediaParser.InputReader.read signals it.
            if (position == bytes.size) return -1
            // The count is clamped to what remains. With 3 bytes, position 1 and readLength 4,
            // count is 2.
            val count = minOf(readLength, bytes.size - position)
            bytes.copyInto(buffer, offset, position, position + count)
            position += count
            return count
        }

        /**
         * Position and length are in bytes from the start, as Long values, like the interface's
         * other offsets.
         */
        override fun getPosition() = position.toLong()

        override fun getLength() = bytes.size.toLong()
    }

    @Test
    fun readsThroughInputReader() {
        val reader = BytesReader(byteArrayOf(1, 2, 3))
        val buffer = ByteArray(4)
        assertEquals(3L, Wrappers.m(reader))
        assertEquals(2, Wrappers.m(reader, buffer, 1, 2))
        // After the first read took bytes 1 and 2 into indices 1 and 2, position is 2, so only one
        // byte remains for index 3.
        assertEquals(1, Wrappers.m(reader, buffer, 3, 1))
        // Index 0 was never written and keeps its zero.
        assertArrayEquals(byteArrayOf(0, 1, 2, 3), buffer)
        // Position now equals the size, so the reader reports end of input.
        assertEquals(-1, Wrappers.m(reader, buffer, 0, 4))
    }

    @Test
    fun buildsPlatformTypes() {
        assertNotNull(Wrappers.m())
        // PerformancePoint compares by value, so a fresh instance built from the same 1920, 1080
        // and 30 must be equal.
        assertEquals(PerformancePoint(1920, 1080, 30), Wrappers.m(1920, 1080, 30))
        // This check passes if no exception is thrown; no result is compared.
        Wrappers.m_3()
    }

    @Test
    fun castsPassNullAndRefuseOtherTypes() {
        // The cast fixes which overload receives the null.
        assertNull(Wrappers.m(null as Any?))
        assertNull(Wrappers.m_2(null))
        // A String is not the wanted type, so the test requires a ClassCastException and not a
        // null.
        assertThrows(ClassCastException::class.java) { Wrappers.m("text" as Any) }
        assertThrows(ClassCastException::class.java) { Wrappers.m_2("text") }
    }
}
