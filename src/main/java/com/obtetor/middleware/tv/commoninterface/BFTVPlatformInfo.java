/*
 * Records CPU and GPU names and core counts, along with system and platform names. Clock speed and
 * arithmetic are kept as Strings, not numbers.
 */
package com.obtetor.middleware.tv.commoninterface;

public class BFTVPlatformInfo {
	public String CPUname;
	public int CPUcores;
	public String CPUClock;
	public String CPUarithmetic;
	public String GPUname;
	public int GPUcores;
	public String software_sys;
	public String platform;

	public BFTVPlatformInfo() {
		throw new RuntimeException("stub");
	}
}
