/*
 * Stand-in for the CountdownView library's DynamicConfig, which can't be had here: display
 * settings applied to a CountdownView with dynamicShow; here only the colour of the time text.
 */
package cn.iwgang.countdownview;

public class DynamicConfig {

    final int timeTextColor;

    private DynamicConfig(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    public static class Builder {
        private int timeTextColor;

        public Builder setTimeTextColor(int color) {
            this.timeTextColor = color;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(timeTextColor);
        }
    }
}
