package com.landalin.utils;

import java.util.Random;

/**
 * Random numbers and hit tests for the drawn objects.
 */
public class Mathematic {

    private final Random random = new Random();

    /**
     * Both ends are inclusive: rndRange(0, 2) gives 0, 1 or 2.
     */
    public int rndRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public boolean inRect(int left, int top, int right, int bottom, float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
