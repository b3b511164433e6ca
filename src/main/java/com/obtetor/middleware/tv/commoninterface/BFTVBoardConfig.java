/*
 * Holds one board's feature flags, per-input port counts, panel geometry and identity strings as
 * public fields with no accessors, so any code holding an instance reads and changes them
 * directly. Boolean fields start false, ints start 0 and Strings start null until assigned, so
 * readers should allow a null String.
 */
package com.obtetor.middleware.tv.commoninterface;

public class BFTVBoardConfig {
	public boolean supportQuickStandby;
	public boolean supportNoSignalOPShutDown;
	public boolean supportTimingShutDown;
	public boolean support3D;
	public boolean supportGoldenLeftEye;

	/**
	 * Each count_ field is a plain int for one input kind: USB, ATV, DTMB, DVBC, VGA, AV, YPbPr
	 * and HDMI. The class places no bounds on these values.
	 */
	public int count_USB;
	public int count_ATV;
	public int count_DTMB;
	public int count_DVBC;
	public int count_VGA;
	public int count_AV;
	public int count_YPBPR;
	public int count_HDMI;

	/**
	 * Panel width, height and size are ints, but no unit is fixed in this class. panelType is free
	 * text.
	 */
	public int panelWIDTH;
	public int panelHEIGHT;
	public int panelSIZE;
	public String panelType;

	public String board;
	public String model;

	public String buildMode;
	public String version;
	public String series;

	/**
	 * Each support flag is independent of the others.
	 */
	public boolean supportNFC;
	public boolean supportInputAutoCheck;
	public boolean supportSRS;
	public boolean supportLocalDimming;
	public boolean support4K2K;
	public boolean supportDottodot;
	public boolean supportBoardPNLSeparation;

	public boolean supportUrsa;
	public boolean supportUrsa3D;
	public boolean supportSTRStandby;
	public boolean supportAudioCoaxial;
	public boolean supportBluetooth;
	public boolean supportBuildIn24Dongle;
	public boolean supportAdvancedSoundSystem;
	public boolean supportBuildInSDCard;
	public String panelversion;

	public String panelName;
	public String panelID;

	public String panelMFRS;

	/**
	 * Software version, build number and data come as separate Strings for the main software and
	 * the panel software.
	 */
	public String mainSWVersion;
	public String mainSWBuildNum;
	public String mainSWdata;

	public String panelSWBuildNum;
	public String panelSWdata;

	public String ram;
	public String softwareID;

	public BFTVBoardConfig() {
		throw new RuntimeException("stub");
	}
}
