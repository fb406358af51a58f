/*
 * Wheel adapter listing the multiples of 5 from the first one at or above minValue up to maxValue;
 * count, items and width are all computed from firstValue and maxValue.
 */
package com.lr.oms.view.time;

/**
 * min..max 之间 5 的倍数的 wheel 适配器，如 (1, 60) 为 5, 10, ..., 60。
 */
public class FiveNumericWheelAdapter implements WheelAdapter {

    private static final int STEP = 5;

    private int firstValue;
    private int maxValue;

    public FiveNumericWheelAdapter(int minValue, int maxValue) {
        // Rounds minValue up to a multiple of 5: for 1, ceil(0.2) = 1 gives 5; for 10 it stays 10;
        // for -7, ceil(-1.4) = -1 gives -5.
        this.firstValue = (int) Math.ceil(minValue / (double) STEP) * STEP;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For (1, 60): (60 - 5) / 5 + 1 = 12 items. Integer division drops a partial step, so (1,
        // 62) still ends at 60, and a maxValue below firstValue, as in (1, 3), gives 0.
        return maxValue < firstValue ? 0 : (maxValue - firstValue) / STEP + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(firstValue + index * STEP);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return Integer.toString(firstValue + (getItemsCount() - 1) * STEP).length();
    }
}
