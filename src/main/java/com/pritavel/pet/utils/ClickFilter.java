package com.pritavel.pet.utils;

public final class ClickFilter {

    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        // A rejected call does not move lastClickTime, so the 1000 ms window runs from the last
        // accepted click.
        if (0 < delta && delta < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
