/*
 * Stand-in for the push SDK (a push service that cannot be had here). It gives the app a client id
 * and hands a payload to the registered intent service: starting that service with the extra
 * "payload" (bytes) delivers it as a transmitted message, as the SDK's own service would.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
