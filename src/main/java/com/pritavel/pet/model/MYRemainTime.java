package com.pritavel.pet.model;

/**
 * Time left of a countdown, split into days, hours, minutes, seconds and milliseconds.
 */
public class MYRemainTime {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public MYRemainTime(int day, int hour, int minute, int second, int millisecond) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }
}
