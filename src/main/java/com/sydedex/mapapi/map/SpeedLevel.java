/*
 * Animation speed levels that implement the protobuf EnumLite interface. getNumber returns each
 * level's value, from 1 to 3, and fromValue maps those values back to levels.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.Internal;

/**
 * 动画运行的速度。
 */
public enum SpeedLevel implements Internal.EnumLite {
    /**
     * 慢速。
     */
    SLOW(0, 1),
    /**
     * 中速。
     */
    MEDIUM(1, 2),
    /**
     * 快速。
     */
    FAST(2, 3);

    private static final SpeedLevel[] ORDERED = {
            SpeedLevel.SLOW,
            SpeedLevel.MEDIUM,
            SpeedLevel.FAST,
    };
    private static Internal.EnumLiteMap converter = new SpeedLevelMap();
    private final int index;
    private final int value;

    /**
     * index holds 0 to 2 in declaration order and value holds 1 to 3; getNumber and fromValue use
     * only value.
     */
    SpeedLevel(int i, int v) {
        this.index = i;
        this.value = v;
    }

    /**
     * 返回速度级别对应的值
     */
    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * 静态方法，根据给定值返回一个速度级别的值
     *
     * @param value 指定的值
     * @return 一个速度级别的值
     */
    public static SpeedLevel fromValue(int value) {
        SpeedLevel level = null;

        // Lookup is by value, not by index: fromValue(2) gives MEDIUM, while 0 or any number
        // outside 1 to 3 gives null, which callers must handle.
        switch (value) {
            case 1:
                level = SLOW;
                break;
            case 2:
                level = MEDIUM;
                break;
            case 3:
                level = FAST;
                break;
            default:
                level = null;
                break;
        }

        return level;
    }
}
