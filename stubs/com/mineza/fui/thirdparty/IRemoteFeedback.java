/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.thirdparty;

public interface IRemoteFeedback {
}
