/*
 * Carrier code of each SIM, written through setters and cached whole as JSON under
 * USERPROVIDERKEY.
 */
package com.vallavan.aggregatepay.models;

public class UserProvider {

	private int sim_1_Provider;
	private int sim_2_Provider;

	public void setSim_1_Provider(int sim_1_Provider) {
		this.sim_1_Provider = sim_1_Provider;
	}

	public void setSim_2_Provider(int sim_2_Provider) {
		this.sim_2_Provider = sim_2_Provider;
	}

}
