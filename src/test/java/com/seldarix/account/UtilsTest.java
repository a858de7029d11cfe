/*
 * Tests calculator.Utils: amounts written in Chinese capital numerals, asset file lines read and
 * joined, and the number checks.
 */
package com.seldarix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seldarix.account.util.calculator.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void amountInCapitalNumerals() {
        assertEquals("壹拾贰圆零伍分", Utils.DigitUppercaseUtils("12.05"));
    }

    @Test
    public void capitalNumeralsBranches() {
        // An empty amount gives an empty string.
        assertEquals("", Utils.DigitUppercaseUtils(""));
        assertEquals("零圆整", Utils.DigitUppercaseUtils("0.00"));
        // Zero yuan and zero jiao are dropped, leaving only the fen.
        assertEquals("伍分", Utils.DigitUppercaseUtils("0.05"));
        assertEquals("壹佰圆整", Utils.DigitUppercaseUtils("100"));
        assertEquals("壹佰万圆整", Utils.DigitUppercaseUtils("1000000"));
        // 100010010 reads as 1 yi, a zero for the empty thousands, 1 wan, a zero, then 10.
        assertEquals("壹亿零壹万零壹拾圆整", Utils.DigitUppercaseUtils("100010010"));
        // The third decimal is cut off, not rounded: 1.239 gives 3 fen, not 4.
        assertEquals("壹圆贰角叁分", Utils.DigitUppercaseUtils("1.239"));
    }

    @Test
    public void readsAssetLinesJoined() {
        Context context = RuntimeEnvironment.getApplication();
        // Lines are joined with no separator, and a missing file gives an empty string instead of
        // an error.
        assertEquals("first linesecond line", Utils.readFileFromAssets("sample.txt", context));
        assertEquals("", Utils.readFileFromAssets("missing.txt", context));
    }

    @Test
    public void numberChecks() {
        assertTrue(Utils.isDouble("3.5"));
        assertTrue(Utils.isDouble("-2"));
        // A trailing unit character makes the string not a number.
        assertFalse(Utils.isDouble("3.5元"));
        assertTrue(Utils.isInt("42"));
        assertFalse(Utils.isInt("4.2"));
        // All digits, but 3000000000 is beyond the int range, so the check fails.
        assertFalse(Utils.isInt("3000000000"));
    }
}
