/*
 * Rounds a double half-up to two decimals via BigDecimal, e.g. 2.345 becomes 2.35.
 */
package com.ralvovex.posboss.common.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static double round(double d) {
        BigDecimal bigdec = BigDecimal.valueOf(d);
        bigdec = bigdec.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigdec.doubleValue();
    }

}
