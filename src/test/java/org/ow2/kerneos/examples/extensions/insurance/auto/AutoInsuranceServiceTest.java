/*
 * Checks the yearly payment that the service computes from a request built by pay, comparing it
 * with fixed sums and with the refusal messages for registration years out of range. YEAR is read
 * once, when the class loads, so every expected sum is tied to the current calendar year.
 */
package org.ow2.kerneos.examples.extensions.insurance.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;
import org.ow2.kerneos.examples.extensions.insurance.auto.vo.InsurancePolicyRequest;

/**
 * Tests of the yearly payment that {@link AutoInsuranceService} computes.
 */
public class AutoInsuranceServiceTest {

	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	private static int pay(String constructor, String color, int year, String type)
			throws Exception {
		InsurancePolicyRequest request = new InsurancePolicyRequest();
		request.carConstructor = constructor;
		request.carColor = color;
		request.carFirstRegistrationYear = year;
		request.insuranceType = type;
		return new AutoInsuranceService().computePolicyPayment(request);
	}

	@Test
	public void surcharges() throws Exception {
		assertEquals(266, pay("BMW", "red", YEAR, "Full Insurance"));
		assertEquals(176, pay("Ferrari", "blue", YEAR - 1, "Third Party"));
	}

	@Test
	public void ageBandsWithNullStrings() throws Exception {
		int[] expected = { 170, 160, 150, 140, 140, 130 };
		for (int age = 0; age < expected.length; age++) {
			// With null constructor, colour and type, the expected payment falls with age: 170 at
			// age zero, 160 and 150 after that, 140 at ages three and four, and 130 at age five.
			assertEquals(expected[age], pay(null, null, YEAR - age, null));
		}
		// 1960 is still accepted and priced like a five-year-old car, while 1959 is refused
		// further down.
		assertEquals(130, pay(null, null, 1960, null));
	}

	@Test
	public void yearsOutOfBoundsRefused() throws Exception {
		refused(1959, "Your car is far too old to be insured");
		refused(YEAR + 1, "Your car can't have a first registration year in future");
	}

	private static void refused(int year, String message) throws Exception {
		try {
			pay(null, null, year, null);
			// fail throws an AssertionError, which the catch of Exception below does not take, so
			// a request that gets a payment instead of a refusal fails the test.
			fail();
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}
}
