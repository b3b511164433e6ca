package com.obtetor.middleware.bluetooth;

/**
 * The constructor throws, so this class is used only through its static methods, each of which
 * also throws as shown.
 */
public class BFTVBluetoothUtils {
    public BFTVBluetoothUtils() {
        throw new RuntimeException("stub");
    }

    /**
     * get the string representation of the connect state value of the device.
     *
     * @param state Indicates the connection state of the device.
     * @return Return the string of the value.
     */
    public static String getConnectStateString(int state) {
        throw new RuntimeException("stub");
    }

    /**
     * get the string representation of pairing value of the device.
     *
     * @param pairingType type of pairing.
     * @return Return the string of the pairingType value.
     */
    public static String getPairingTypeString(int pairingType) {
        throw new RuntimeException("stub");
    }

    /**
     * get the string representation of the scan mode value of the device.
     *
     * @param scanMode Indicates the scan mode of the device.
     * @return Return the string of the scanMode value.
     */
    public static String getScanModeString(int scanMode) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a bond state value and returns its string form.
     */
    public static String getBondStateString(int state) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a profile state value and returns its string form.
     */
    public static String getProfileStateString(int state) {
        throw new RuntimeException("stub");
    }
}
