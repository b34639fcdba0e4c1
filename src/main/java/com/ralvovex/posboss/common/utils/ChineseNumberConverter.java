/*
 * Turns a Chinese amount written with digits and units into a decimal string of its value.
 * convertToNumber removes every character other than Chinese digits, the units 十, 百, 千, 万 and 亿,
 * and ASCII digits. It then parses plain ASCII digits directly, or passes the text to
 * parseWithUnit. parseWithUnit splits on the largest unit present and recurses, while parseDigits
 * reads one digit-unit pair and recurses on the rest.
 */
package com.ralvovex.posboss.common.utils;

public class ChineseNumberConverter {

    /**
     * Both parsers map index 0 to 100000000 down to index 5 to 1 and stop at the first unit found,
     * so this largest-first order decides which unit is handled first.
     */
    public static String[] chineseUnits = new String[]{"亿", "万", "千", "百", "十", "元"};

    /**
     * 零 and 元 are not in the kept set, so they are removed too; input with nothing kept returns
     * "0".
     */
    public static String convertToNumber(String chineseNumber) {
        char[] chars = chineseNumber.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char k = chars[i];
            if (k != '一' && k != '二' && k != '两' && k != '三' && k != '四' && k != '五' && k != '六' && k != '七' && k != '八' && k != '九' &&
                    k != '十' && k != '百' && k != '千' && k != '万' && k != '亿' && k != '0' && k != '1' && k != '2' && k != '3' && k != '4' &&
                    k != '5' && k != '6' && k != '7' && k != '8' && k != '9') {
                chineseNumber = chineseNumber.replace( k + "", "");
            }
        }
        chineseNumber.trim();
        long number = 0;
        // Pure ASCII digits go to Integer.parseInt, which throws NumberFormatException past the
        // int range, e.g. for "3000000000".
        if (chineseNumber.contains("一") || chineseNumber.contains("二") || chineseNumber.contains("两") ||chineseNumber.contains("三") || chineseNumber.contains("四") || chineseNumber.contains("五") || chineseNumber.contains("六") ||
                chineseNumber.contains("七") || chineseNumber.contains("八") || chineseNumber.contains("九") || chineseNumber.contains("十") || chineseNumber.contains("百") || chineseNumber.contains("千") || chineseNumber.contains("万") || chineseNumber.contains("亿")) {
            number = parseWithUnit(chineseNumber);
        } else {
            if (!"".equals(chineseNumber)) {
                number = Integer.parseInt(chineseNumber);
            }
        }
        return number+"";
    }

    /**
     * Example: "三百二十" finds 百 at position 1 with text after it, so the result is parseDigits("三")
     * * 100 + parseWithUnit("二十") = 300 + 20 = 320.
     */
    public static long parseWithUnit(String chineseNumber) {
        long number = 0;
        int pos = -1;
        int i;
        for (i = 0; i < chineseUnits.length; i++) {
            pos = chineseNumber.indexOf(chineseUnits[i]);
            if (pos != -1) {
                switch (i) {
                    case 5:
                        number = 1;
                        break;
                    case 4:
                        number = 10;
                        break;
                    case 3:
                        number = 100;
                        break;
                    case 2:
                        number = 1000;
                        break;
                    case 1:
                        number = 10000;
                        break;
                    case 0:
                        number = 100000000;
                        break;
                    default:
                        break;
                }
                break;
            }
        }

        if (pos == -1) {
            number = parseDigits(chineseNumber);
        } else if (chineseNumber.length() == pos + 1) {
            number = chineseNumber.length() == 1 ? number : parseDigits(chineseNumber.substring(0, chineseNumber.length() - 1)) * number;
        } else if (chineseNumber.length() == pos + 2 && pos < 2) {
            number = parseDigits(chineseNumber);
        } else {
            String[] arr = chineseNumber.split(chineseUnits[i]);
            number = parseDigits(arr[0]) * number + parseWithUnit(arr[1]);
        }
        return number;
    }

    /**
     * Example: "三十五" finds 十 at position 1 and reads 三 before it, giving 10 * 3 + parseDigits("五")
     * = 35.
     */
    public static long parseDigits(String chineseNumber) {
        long number = 0;
        int num = 0;
        int pos = -1;
        char m;
        for (int i = 0; i < chineseUnits.length; i++) {
            pos = chineseNumber.indexOf(chineseUnits[i]);
            if (pos != -1) {
                switch (i) {
                    case 5:
                        number = 1;
                        break;
                    case 4:
                        number = 10;
                        break;
                    case 3:
                        number = 100;
                        break;
                    case 2:
                        number = 1000;
                        break;
                    case 1:
                        number = 10000;
                        break;
                    case 0:
                        number = 100000000;
                        break;
                    default:
                        break;
                }
                // A leading 十, as in "十五", has no digit before it, so the multiplier defaults to
                // 1.
                if (chineseNumber.toCharArray()[0] == '十') {
                    num = 1;
                    m = ' ';
                } else {
                    if (pos != 0) {
                        m = chineseNumber.toCharArray()[pos - 1];
                    } else
                        m = ' ';
                }
            } else
                m = ' ';

            // A one-character string is read as the digit itself, and a two-character string
            // starting with 零 reads its second character, so "零五" gives 5.
            if (chineseNumber.length() == 1) {
                m = chineseNumber.toCharArray()[0];
            } else if (chineseNumber.length() == 2) {
                if (chineseNumber.toCharArray()[0] == '零') {
                    m = chineseNumber.toCharArray()[1];
                }
            }

            switch (m) {
                case ' ':
                    break;
                case '零':
                    num = 0;
                    break;
                case '一':
                    num = 1;
                    break;
                case '二':
                case '两':
                    num = 2;
                    break;
                case '三':
                    num = 3;
                    break;
                case '四':
                    num = 4;
                    break;
                case '五':
                    num = 5;
                    break;
                case '六':
                    num = 6;
                    break;
                case '七':
                    num = 7;
                    break;
                case '八':
                    num = 8;
                    break;
                case '九':
                    num = 9;
                    break;
                default:
                    if (m >= '0' && m <= '9') {
                        num = m - '0';
                    }
                    break;
            }
            if (pos != -1) {
                break;
            }
        }
        // parseDigits("") returns 0, which ends the recursion after a trailing unit, e.g. "十"
        // gives 10 * 1 + 0.
        return pos == -1 ? num : number * num + parseDigits(chineseNumber.substring(pos + 1));
    }
}
