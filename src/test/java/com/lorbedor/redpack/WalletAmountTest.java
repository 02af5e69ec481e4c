/*
 * Checks the wallet's amount handling: MoneyUtils formatting to two decimals, and
 * DecimalInputFilter's rules for typing into an amount field.
 */
package com.lorbedor.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import com.lorbedor.redpack.view.DecimalInputFilter;
import com.lorbedor.redpack.view.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletAmountTest {

    @Test
    public void amountsShowWithTwoDecimalsAndBadTextAsZero() {
        MoneyUtils money = MoneyUtils.getInstance();
        assertEquals("5.00", money.formatMoney("5"));
        assertEquals("1234.50", money.formatMoney("1234.5"));
        // Rounds half up: 0.125 becomes 0.13.
        assertEquals("0.13", money.formatMoney(0.125));
        assertEquals("6.00", money.formatMoney(1.5 * 4));
        // Text that does not parse, and null, both show as 0.00.
        assertEquals("0.00", money.formatMoney("abc"));
        assertEquals("0.00", money.formatMoney((String) null));
    }

    @Test
    public void amountFieldTakesOneDotAndTwoDecimals() {
        DecimalInputFilter filter = new DecimalInputFilter();
        // Typing "5" after "12.3" is fine, a third decimal is refused.
        assertNull(filter.filter("5", 0, 1, new SpannableStringBuilder("12.3"), 4, 4));
        assertEquals("", filter.filter("9", 0, 1, new SpannableStringBuilder("12.34"), 5, 5));
        // A second dot is refused, and so is any non-digit.
        assertEquals("", filter.filter(".", 0, 1, new SpannableStringBuilder("1.2"), 3, 3));
        assertEquals("", filter.filter("a", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // A leading dot becomes "0.".
        assertEquals("0.", filter.filter(".", 0, 1, new SpannableStringBuilder(""), 0, 0).toString());
    }
}
