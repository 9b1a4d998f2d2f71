// Stand-in for Minecraft's Direction: the real one cannot be had here.
package net.minecraft.core;

import java.util.*;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) { normal = new Vec3i(x, y, z); }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("No clockwise of " + this); };
    }
    public Direction getCounterClockWise() { return m_122427_().m_122424_(); }
    public Axis m_122434_() { return ordinal() < 2 ? Axis.Y : ordinal() < 4 ? Axis.Z : Axis.X; }
    public static Direction m_122376_(int i) { return values()[Math.abs(i % 6)]; }
    public static Direction fromYRot(double rot) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(rot / 90 + .5) & 3]; }
    public int m_122411_() { return ordinal(); }
    public Vec3i m_122436_() { return normal; }
    public int m_122429_() { return normal.m_123341_(); }
    public int getStepY() { return normal.m_123342_(); }
    public int m_122431_() { return normal.m_123343_(); }
    public String m_7912_() { return name().toLowerCase(Locale.ROOT); }

    /**
     * Bare constants here; Minecraft's Axis also has members, such as choosing a coordinate by
     * axis and giving a serialized name.
     */
    public enum Axis { X, Y, Z }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = List.of(faces); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
