/* Stand-in for the TV maker's middleware: the type BFTVBluetoothTools' declarations name. */
package com.obtetor.middleware.bluetooth;

public class BFTVBluetoothDevice {
}
