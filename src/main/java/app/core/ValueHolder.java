/*
 * Holds an enabled flag, a minimum, a maximum, a current value and a listener as public fields,
 * each with a plain accessor. The setters only assign, so nothing here keeps currentValue between
 * minValue and maxValue, and none of them calls the listener.
 */
package app.core;

public final class ValueHolder {

    public ValueListener listener;

    public boolean enabled;
    public int minValue;

    public int maxValue;
    public int currentValue;

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public ValueListener getListener() {
        return listener;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

}
