/*
 * Immutable view direction made of pitch, roll and yaw, each kept in the range -180 to 180. The
 * two-argument constructor takes pitch then yaw and fixes roll at 0, while the three-argument one
 * takes pitch, roll, yaw in that order.
 */
package com.valsafen.android.api.vr;

public class VRDirection {
    private final double yaw;
    private final double roll;
    private final double pitch;

    public VRDirection(double pitch, double yaw) {
        this.yaw = normalize(yaw);
        this.roll = normalize(0);
        this.pitch = normalize(pitch);
    }

    public VRDirection(double pitch, double roll, double yaw) {
        this.yaw = normalize(yaw);
        this.roll = normalize(roll);
        this.pitch = normalize(pitch);
    }

    /**
     * Values outside -180..180 are not wrapped but replaced by 0, so 190 becomes 0 while -180
     * stays -180.
     */
    private double normalize(double rawVal) {
        boolean outOfRange = rawVal < -180 || rawVal > 180;
        return outOfRange ? 0 : rawVal;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }

    public double getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        // Each angle is rounded to two decimals, for example 12.345 becomes 12.35.
        return "VRDir{" +
                " pitch=" + (Math.round(this.pitch * 100) / 100.) +
                ", roll=" + (Math.round(this.roll * 100) / 100.) +
                ", yaw=" + (Math.round(this.yaw * 100) / 100.) +
                " }";
    }
}
