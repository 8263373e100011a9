package com.brarinix.clickreproduction;

/**
 * One touch to reproduce: its action (down, move, up), where on the sender's widget it happened,
 * and when, in milliseconds. A plain class, so Moshi reads and writes its fields.
 */
public final class TouchEvent {
    public int action;
    public double x;
    public double y;
    public long time;
}
