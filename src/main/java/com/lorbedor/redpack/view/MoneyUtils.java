/*
 * Shared formatter reached through getInstance; it holds no state, and both overloads end in the
 * same two-decimal rounding.
 */
package com.lorbedor.redpack.view;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats wallet and red-envelope amounts with two decimals, e.g. "5" gives "5.00" and 0.5 gives
 * "0.50". Text that is empty or not a number is shown as "0.00".
 */
public class MoneyUtils {

    private static volatile MoneyUtils instance;

    /**
     * Double-checked locking on a volatile field, so all threads get one instance.
     */
    public static MoneyUtils getInstance() {
        if (instance == null) {
            synchronized (MoneyUtils.class) {
                if (instance == null) {
                    instance = new MoneyUtils();
                }
            }
        }
        return instance;
    }

    public String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return format(BigDecimal.ZERO);
        }
        try {
            // Trimmed first, and BigDecimal also takes exponent form, e.g. "1e2" gives "100.00".
            return format(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return format(BigDecimal.ZERO);
        }
    }

    public String formatMoney(double money) {
        // NaN and infinity show "0.00" instead of reaching BigDecimal.valueOf, which would throw
        // on them.
        if (Double.isNaN(money) || Double.isInfinite(money)) {
            return format(BigDecimal.ZERO);
        }
        // valueOf goes through the double's shortest text form, so 0.1 gives "0.10" rather than
        // its long binary expansion.
        return format(BigDecimal.valueOf(money));
    }

    private String format(BigDecimal value) {
        // Half-up rounding: 2.345 gives "2.35" and 2.344 gives "2.34".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
