package com.pritavel.pet.jobs;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Fresco 0.10.0 keeps every downloaded image in native memory chunks (libmemchunk), which the JVM
 * can't load; this shadow holds those chunks on the Java heap, so that Fresco's own download, disk
 * cache and decoding run under Robolectric. Addresses are handed out apart, so that the library's
 * pointer arithmetic (chunk + offset) finds its chunk.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> chunks = new TreeMap<>();
    private static long next = 1L << 20;

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static synchronized Map.Entry<Long, byte[]> at(long address) {
        return ((TreeMap<Long, byte[]>) chunks).floorEntry(address);
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += size + (1L << 20);
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = at(from);
        System.arraycopy(chunk.getValue(), (int) (from - chunk.getKey()), to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = at(to);
        System.arraycopy(from, offset, chunk.getValue(), (int) (to - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = at(from);
        Map.Entry<Long, byte[]> target = at(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long from) {
        Map.Entry<Long, byte[]> chunk = at(from);
        return chunk.getValue()[(int) (from - chunk.getKey())];
    }
}
