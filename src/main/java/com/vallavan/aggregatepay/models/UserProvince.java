/*
 * Province code of each SIM, written through setters and cached whole as JSON under
 * USERPROVINCEKEY.
 */
package com.vallavan.aggregatepay.models;

public class UserProvince {

	private int sim_1_Province;
	private int sim_2_Province;

	public void setSim_1_Province(int sim_1_Province) {
		this.sim_1_Province = sim_1_Province;
	}

	public void setSim_2_Province(int sim_2_Province) {
		this.sim_2_Province = sim_2_Province;
	}

}
