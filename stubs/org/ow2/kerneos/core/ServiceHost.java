/*
 * Stand-in for the host framework, which is not used here: it deploys the bundle file named by the
 * first argument under Apache Felix and iPOJO, and prints the payment of the car that the others
 * describe (constructor, model, colour, first registration year, insurance type).
 */
package org.ow2.kerneos.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.apache.felix.framework.FrameworkFactory;
import org.apache.felix.ipojo.Factory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.util.tracker.ServiceTracker;

public class ServiceHost {

	private static final String[] FIELDS = { "carConstructor", "carModel", "carColor",
			"carFirstRegistrationYear", "insuranceType" };

	public static void main(String[] args) throws Exception {
		Framework framework = new FrameworkFactory().newFramework(Collections.singletonMap(
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			context.installBundle(
					Factory.class.getProtectionDomain().getCodeSource().getLocation().toString())
					.start();
			Bundle bundle = context.installBundle(new File(args[0]).toURI().toString());
			bundle.start();
			// The class path holds unmanipulated copies of the classes too: track all services.
			ServiceTracker tracker = new ServiceTracker(context,
					context.createFilter("(kerneos-service-id=auto-insurance-service)"), null);
			tracker.open(true);
			Object service = tracker.waitForService(5000);
			Class<?> requestClass = bundle.loadClass(
					"org.ow2.kerneos.examples.extensions.insurance.auto.vo.InsurancePolicyRequest");
			Object request = requestClass.newInstance();
			for (int i = 0; i < FIELDS.length; i++) {
				Field field = requestClass.getField(FIELDS[i]);
				field.set(request, i == 3 ? Integer.valueOf(args[4]) : args[i + 1]);
			}
			try {
				System.out.println(service.getClass()
						.getMethod("computePolicyPayment", requestClass).invoke(service, request));
			} catch (InvocationTargetException e) {
				System.out.println(e.getCause().getMessage());
			}
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}
}
