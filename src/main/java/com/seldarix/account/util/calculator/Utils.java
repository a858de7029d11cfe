/*
 * Static helpers for the calculator: they turn a decimal amount string into uppercase Chinese
 * currency words, read a text asset into one string, and test whether a string parses as a double
 * or an int. The helpers share no state and can be called in any order.
 */
package com.seldarix.account.util.calculator;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {




    /**
     * 数字转换成金额大写
     *
     * @param num 保留小数点后两位
     * @return 中文字符串
     */
    public static String DigitUppercaseUtils(String num) {
        // An empty string returns empty. A non-numeric string makes parseDouble throw
        // NumberFormatException. Any value equal to zero, such as 0.00, returns 零圆整.
        if (0 == num.length()) return "";//判断参数是否为空
        if (0 == Double.parseDouble(num)) return "零圆整";//判断参数是否为零
        String[] digit = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};//大写数字
        String[] unit = {"圆", "万", "亿"};//整数部分单位
        String[] radices = {"", "拾", "佰", "仟"};//每四位内的单位
        String[] decimals = {"角", "分"};//小数部分单位
        int dec_i = 0;//小数点后标
        String tem = "";
        String str = "";
        // The fraction digits are read from the text after the dot, not from the double, so 1.5
        // and 1.50 both give 伍角.
        String[] parts = num.split("\\.");//分开整数和小数
        // The integer part is taken as a long. Its digits are grouped by four, and each group is
        // followed by 圆, 万 or 亿.
        long integer = (long) Math.floor(Double.parseDouble(num));//取整数部分

        //整数部分大于零时转换
        if (integer > 0) {
            // Each pass handles one four-digit group, lowest first, and prepends it to tem. At
            // most three groups are used, with the units 圆, 万 and 亿.
            for (int i = 0; i < unit.length; i++) {
                if (0 == integer) break;//结束跳出
                // An all-zero group above the lowest one adds a single 零 instead of digits; for
                // example, 100000000 ends as 壹亿圆整.
                if (0 == (integer % 10000) && i != 0) {//判断是否为0000
                    tem = "零" + tem;
                    integer = integer / 10000;
                } else {
                    String t = "";
                    // Takes up to four digits from the right, each followed by its place unit. For
                    // example, 1005 builds 壹仟零佰零拾伍, which the replacements below shrink to 壹仟零伍,
                    // giving 壹仟零伍圆.
                    for (int j = 0; j < radices.length; j++) {
                        if (0 == integer) break;
                        int k = (int) (integer % 10);//取余
                        t = digit[k] + radices[j] + t;
                        integer = integer / 10;
                    }
                    t = t.replaceAll("(零.)+", "零");//正则表达式，零及其后的单位合并为一个零
                    // A group that produced no text becomes 零.
                    t = t.replaceAll("^$", "零");
                    t = t.replaceAll("(零零)+", "零");//多个零变一个零
                    tem = t + unit[i] + tem;//按照顺序进行拼接
                }
                // Moving 零 behind the unit keeps each unit next to its digits. Any doubled zeros
                // this creates are merged at the end.
                tem = tem.replace("零" + unit[i], unit[i] + "零");//把单位前的零移到单位后
                if (i > 0) tem = tem.replace("零" + unit[i - 1], unit[i - 1] + "零");//上一单位前的零同样后移
            }
        }

        //判断小数点是否为空
        if (parts.length > 1) {
            String b = parts[1];
            // Only the first two fraction digits are used, with no rounding, so 1.239 gives 贰角叁分.
            dec_i = 2 < b.length() ? 2 : b.length();//截取为两位数
            for (int k = 0; k < dec_i; k++) {
                // Each fraction character must be a digit, or parseInt throws
                // NumberFormatException.
                int p = Integer.parseInt(b.substring(k, k + 1));
                if (0 != p) {

                    // When there is an integer part and the 角 digit is zero, a 零 is put before the
                    // 分; for example, 12.05 gives 壹拾贰圆零伍分.
                    if (tem.length() > 0 && str.length() == 0 && k > 0) str = "零";//角位为零时补零
                    str += digit[p] + decimals[k];//按照顺序进行拼接
                }
            }
        }
        // With no non-zero fraction digits, the text ends with 整. The two replacements then merge
        // doubled zeros and drop a 零 left just before 整.
        str = tem + (str.length() == 0 ? "整" : str);
        str = str.replaceAll("(零零)+", "零");
        str = str.replace("零整", "整");
        return str;
    }



    public static String readFileFromAssets(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader on both paths. An IOException is printed, and
        // whatever was read so far, possibly nothing, is returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, so the asset's line breaks are lost.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * True for anything Double.parseDouble accepts, including forms such as 1e3 or NaN.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Values outside the int range, such as 3000000000, return false, as does a decimal such as
     * 1.5.
     */
    public static boolean isInt(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }
}
