/*
 * Carries the car and coverage details that computePolicyPayment prices; carModel does not affect
 * the price.
 */
package org.ow2.kerneos.examples.extensions.insurance.auto.vo;

import java.io.Serializable;

public class InsurancePolicyRequest implements Serializable {

	private static final long serialVersionUID = -6042117234423593839L;

	public String carConstructor;

	public String carModel;

	public String carColor;

	public int carFirstRegistrationYear;

	/**
	 * Insurance type, e.g. "Full Insurance"
	 */
	public String insuranceType;

}
