/*
 * Static helpers for turning user or server strings into numbers without exceptions, checking
 * money amounts, formatting prices, building two-colour spannable text and mapping payment type
 * codes to display names. The parse methods share one pattern: they start from a default, try the
 * standard parser, and keep the default on any exception, including a null input.
 */
package com.ralvovex.posboss.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class ValueUtils {

    /**
     * Only space, tab, carriage return and line feed count as blank; any other whitespace
     * character makes the result false.
     */
    public static boolean isBlank(String source) {
        if (source == null || "".equals(source)) {
            return true;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer.parseInt rejects decimals and surrounding spaces, so "12.5" or " 7" yields
     * defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The returned boxed Double is never null, and unparsable or null input gives 0.0.
     * Double.parseDouble trims surrounding whitespace, so " 3.5 " gives 3.5.
     */
    public static Double parseDouble(String value) {
        Double result = 0.0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * This works like parseIntOrDefault with a default of 0, so a real "0" and bad input give the
     * same result.
     */
    public static int parseInt(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return result;
    }


    /**
     * Float.parseFloat accepts surrounding whitespace and a trailing f or d suffix, so "2.5f"
     * gives 2.5.
     */
    public static float parseFloatOrDefault(String value, float defaultValue) {
        float result = defaultValue;
        try {
            result = Float.parseFloat(value);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static float parseFloat(String value) {
        float result = 0;
        try {
            result = Float.parseFloat(value);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        double result = defaultValue;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }



    public static String formatPrice(double price){
        // The pattern always prints at least one integer digit and exactly two decimals with no
        // grouping, so 0.5 gives "0.50" and 1234.567 gives "1234.57"; the decimal separator
        // follows the default locale.
        DecimalFormat decimalFormat=new DecimalFormat("##0.00");
        return decimalFormat.format(price);
    }


    /**
     * 是否合法金额
     * */
    public static boolean isValidAmount(String amount){

        if(!TextUtils.isEmpty(amount)){
            try {
               // Both bounds are inclusive, so "0" and "999999.99" pass while "1000000" and
               // "-0.01" fail; "NaN" fails every comparison and is rejected.
               if(0 <= Double.parseDouble(amount) && Double.parseDouble(amount) <= 999999.99){
                   return true;
               }else{
                   return false;
               }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;

    }

    /**
     * 是否合法金额(大于0)
     * */
    public static boolean isPositiveAmount(String amount){

        if(!TextUtils.isEmpty(amount)){
            try {
                // This differs from isValidAmount only in excluding zero: "0" and "0.00" return
                // false, and "0.01" returns true.
                if(0 < Double.parseDouble(amount) && Double.parseDouble(amount) <= 999999.99){
                    return true;
                }else{
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;

    }

    /**
     * 构建二色文本
     * */
    public static SpannableStringBuilder buildTwoToneText(Context context, String firstPart, String secondPart, int firstPartColor, int secondPartColor){
        // Sizes of -1 make buildTwoToneSizedText skip both size spans, leaving only the colours.
        return buildTwoToneSizedText(context, firstPart, secondPart, firstPartColor, secondPartColor, -1, -1);
    }

    /**
     * 构建二色文本
     * */
    public static SpannableStringBuilder buildTwoToneSizedText(Context context, String firstPart, String secondPart, int firstPartColor, int secondPartColor, int firstPartSize, int secondPartSize){
        SpannableStringBuilder spanText;
        // Spans are applied only when both parts are non-empty; otherwise the joined text is
        // returned with no styling.
        if(!TextUtils.isEmpty(firstPart) && !TextUtils.isEmpty(secondPart)){
            spanText = new SpannableStringBuilder(firstPart + secondPart);
            // firstPartColor and secondPartColor are colour resource ids resolved here, not colour
            // values.
            ForegroundColorSpan firstPartColorSpan =new ForegroundColorSpan(context.getResources().getColor(firstPartColor));//创建改变颜色的对象
            ForegroundColorSpan secondPartColorSpan =new ForegroundColorSpan(context.getResources().getColor(secondPartColor));//创建改变颜色的对象

            spanText.setSpan(firstPartColorSpan, 0 ,firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A size of zero or below adds no size span; positive sizes are taken in dp and
            // converted with ScreenUtils.dpToPx.
            if(firstPartSize > 0) {
                AbsoluteSizeSpan firstPartSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(context, firstPartSize));
                spanText.setSpan(firstPartSizeSpan, 0 ,firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The second range starts where the first ends, so parts "ab" and "cde" give ranges 0
            // to 2 and 2 to 5.
            spanText.setSpan(secondPartColorSpan, firstPart.length() ,firstPart.length() + secondPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(secondPartSize > 0) {
                AbsoluteSizeSpan secondPartSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(context, secondPartSize));
                spanText.setSpan(secondPartSizeSpan, firstPart.length() ,firstPart.length() + secondPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            spanText = new SpannableStringBuilder(firstPart + secondPart);
        }
        return spanText;
    }



    /**
     * Codes 3 and 4 share the same label, and any code outside 1 to 10 returns an empty string.
     */
    public static String paymentTypeName(int type) {
        String name = "";
        if (type == 1) {
            name = "现金支付";
        } else if (type == 2) {
            name = "银行卡支付";
        } else if (type == 3) {
            name = "移动支付";
        } else if (type == 4) {
            name = "移动支付";
        } else if (type == 5) {
            name = "余额支付";
        } else if (type == 6) {
            name = "其他支付";
        } else if (type == 7) {
            name = "美团在线支付";
        } else if (type == 8) {
            name = "美团货到付款";
        } else if (type == 9) {
            name = "饿了么在线支付";
        } else if (type == 10) {
            name = "饿了么货到付款";
        }
        return name;
    }

}
