/*
 * Checks MainActivity's calculator by clicking its buttons in Robolectric and reading the formula
 * text. Each call to press builds a new activity, so no state carries over between assertions.
 * Each key character picks its button by its position in the key string, which must stay in step
 * with BUTTONS.
 */
package com.zalrovik.wings.android.dentaku;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	//"0123456789.+-×÷=CD"の順
	private static final int[] BUTTONS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
			R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.syousuu, R.id.tashizan,
			R.id.hikizan, R.id.kakezan, R.id.warizan, R.id.kotae, R.id.Clear, R.id.Delete};

	/** Starts MainActivity, presses the keys in turn (C is Clear, D is Delete) and reads the formula. */
	private static String press(String keys) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (char key : keys.toCharArray()) {
			// For example, '×' sits at index 13, so R.id.kakezan is clicked; a character missing
			// from the string gives -1 and throws.
			activity.findViewById(BUTTONS["0123456789.+-×÷=CD".indexOf(key)]).performClick();
		}
		return ((TextView) activity.findViewById(R.id.formula)).getText().toString();
	}

	@Test
	public void entersNumberWithDecimalPoint() {
		assertEquals("1.5+2", press("1.5+2"));
		assertEquals("3.5", press("1.5+2="));
		// The second point is expected to be ignored, and a leading point to gain a zero.
		assertEquals("1.5+0.5", press("1..5+.5"));
		assertEquals("1", press(".+1="));
	}

	@Test
	public void evaluatesTimesBeforePlusAndMinus() {
		assertEquals("13", press("2+3×4-1="));
		assertEquals("24", press("2×3×4="));
		assertEquals("2", press("2×="));
		// Expects the product 0.00000001 to be shown in full, with two deletes dropping its last
		// two digits.
		assertEquals("0.000000+", press("0.0001×0.0001=DD+"));
	}

	@Test
	public void ignoresOperatorBeforeAnyNumber() {
		assertEquals("5", press("+2+3="));
	}

	@Test
	public void goesOnFromResult() {
		assertEquals("10", press("2+3=×2="));
	}

	@Test
	public void clearEmptiesFormula() {
		assertEquals("", press("12+3C"));
		assertEquals("4", press("12+C4="));
	}

	@Test
	public void deletesDigit() {
		assertEquals("124", press("123D4="));
	}

	@Test
	public void deletesOperatorAndTakesBackItsNumber() {
		assertEquals("2", press("2×D="));
		assertEquals("125", press("12+D5="));
		assertEquals("", press("D"));
		assertEquals("1.5", press("1.+D5="));
		assertEquals("", press("2-5=DD"));
		assertEquals("-3", press("2-5=D+3="));
	}

	@Test
	public void dividesToFourDecimalPlaces() {
		// Two divided by three is expected rounded, not cut, at the fourth place.
		assertEquals("0.6667", press("2÷3="));
	}
}
