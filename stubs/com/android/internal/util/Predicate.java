// Stand-in for the hidden Android framework interface com.android.internal.util.Predicate (Fresco 0.10.0 needs it; android-all lacks it).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
