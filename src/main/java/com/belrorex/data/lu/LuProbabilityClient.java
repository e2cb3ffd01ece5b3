package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A probability of winning an opportunity; probaValue is a fraction (0.25 is 25%). */
public class LuProbabilityClient extends ClientAbstract {
	public Long getProbabilityId() {
		return getLong("probabilityId");
	}

	public String getName() {
		return getString("name");
	}

	public Double getProbaValue() {
		return getDouble("probaValue");
	}
}
