package app.core;

import java.text.DecimalFormat;

/**
 * 温度格式化工具类
 */
public class TemperatureFormatter {
    
    /**
     * 格式化温度值为字符串
     * @param temperatureCelsius 温度值（摄氏度）
     * @return 格式化后的温度字符串
     */
    public static String formatCelsius(float temperatureCelsius) {
        // Rounds to at most one decimal and drops a trailing zero: 25.0 gives "25℃", 25.46 gives
        // "25.5℃". Separators follow the default locale.
        DecimalFormat df = new DecimalFormat("#.#"); // 保留一位小数
        return df.format(temperatureCelsius) + "℃";
    }
    
    /**
     * 格式化温度值为华氏度字符串
     * @param temperatureCelsius 摄氏度温度值
     * @return 格式化后的华氏度字符串
     */
    public static String formatFahrenheit(double temperatureCelsius) {
        // 100 °C gives 212 and -40 °C gives -40.
        double fahrenheit = temperatureCelsius * 1.8 + 32;
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(fahrenheit) + "℉";
    }
    
    /**
     * 同时显示摄氏度和华氏度
     * @param temperatureCelsius 摄氏度温度值
     * @return 格式化后的温度字符串(摄氏度/华氏度)
     */
    public static String formatBoth(float temperatureCelsius) {
        return formatCelsius(temperatureCelsius) + "/" + formatFahrenheit(temperatureCelsius);
    }
}
