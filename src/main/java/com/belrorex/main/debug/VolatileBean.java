/*
 * Holds one pool's class, volatile count and client total for a tree node; getName renders them as
 * "SimpleName : volatiles/total".
 */
package com.belrorex.main.debug;

public class VolatileBean {

	private Class<?> clazz;
	private int volatiles;
	private int total;
	
	public VolatileBean(Class<?> clazz, int volatiles, int total) {
		this.clazz = clazz;
		this.volatiles = volatiles;
		this.total = total;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public int getVolatiles() {
		return volatiles;
	}
	
	public int getTotal() {
		return total;
	}
	
	public String getName() {
		return clazz.getSimpleName()+" : "+volatiles+"/"+total;
	}
	
}
