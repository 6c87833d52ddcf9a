/*
 * Computes a yearly auto insurance payment and offers it as an iPOJO component providing a
 * KerneosSimpleService. computePolicyPayment first checks the registration year, then starts at
 * 100 and adds colour, age, constructor and coverage surcharges in turn, each taken on the running
 * total.
 */
package org.ow2.kerneos.examples.extensions.insurance.auto;

import java.util.Calendar;

import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Invalidate;
import org.apache.felix.ipojo.annotations.Provides;
import org.apache.felix.ipojo.annotations.ServiceProperty;
import org.apache.felix.ipojo.annotations.Validate;
import org.ow2.kerneos.core.service.KerneosSimpleService;
import org.ow2.kerneos.examples.extensions.insurance.auto.vo.InsurancePolicyRequest;
import org.ow2.util.log.Log;
import org.ow2.util.log.LogFactory;

@Component
@Provides
@Instantiate
public class AutoInsuranceService implements KerneosSimpleService {

	private static Log logger = LogFactory
			.getLog(AutoInsuranceService.class);

	@ServiceProperty(name = "kerneos-service-id", value = "auto-insurance-service")
	private String id;

	@Validate
	private void start() {
		logger.info("Start auto-insurance-payment-computation");
	}

	@Invalidate
	private void stop() {
		logger.info("Stop auto-insurance-payment-computation");
	}

	/**
	 * @param request
	 *            the car model, first registration year ...
	 * @return the year insurance payment
	 * @throws Exception
	 *             if an error occur (like the car is too old or in the future)
	 */
	public int computePolicyPayment(InsurancePolicyRequest request)
			throws Exception {

		// Accepted years run from 1960 to the current year inclusive; any other year throws before
		// any pricing.
		if (request.carFirstRegistrationYear < 1960) {
			throw new Exception("Your car is far too old to be insured");

		}

		if (request.carFirstRegistrationYear > Calendar.getInstance().get(Calendar.YEAR)) {
			throw new Exception(
					"Your car can't have a first registration year in future");
		}

		// WAAH we are doing complicate math's
		int result = 100;

		// Null colour, constructor or insurance type just skips that surcharge, since the literal
		// calls equalsIgnoreCase.
		if ("red".equalsIgnoreCase(request.carColor)) {
			result += 10;
		}

		// Age bands: registered this year +70%, last year +60%, two years ago +50%, three or four
		// years ago +40%, older +30%.
		if (request.carFirstRegistrationYear > (Calendar.getInstance().get(Calendar.YEAR)-1)) {
			// An int += double casts the sum back to int, dropping fractions; a red car from this
			// year gives 110 + 77 = 187.
			result += result * 0.7;
		} else if (request.carFirstRegistrationYear > (Calendar.getInstance().get(Calendar.YEAR) - 2)) {
			result += result * 0.6;
		} else if (request.carFirstRegistrationYear > (Calendar.getInstance().get(Calendar.YEAR) - 3)) {
			result += result * 0.5;
		} else if (request.carFirstRegistrationYear > (Calendar.getInstance().get(Calendar.YEAR) - 5)) {
			result += result * 0.4;
		} else {
			result += result * 0.3;
		}

		if ("BMW".equalsIgnoreCase(request.carConstructor)
				|| "Ferrari".equalsIgnoreCase(request.carConstructor)) {
			result += result * 0.1;
		}

		// Surcharges compound on the truncated total: the same car as a BMW with Full Insurance
		// goes 187 → 205 → 266.
		if ("Full Insurance".equalsIgnoreCase(request.insuranceType)) {
			result += result * 0.3;

		}

		return result;

	}

}
