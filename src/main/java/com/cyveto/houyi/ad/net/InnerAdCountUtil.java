/*
 * Reports ad-request lifecycle events to HouyiCountEngine.countSelf, logging a debug line first.
 * Each event is tagged with the position id and a time key, and result events also carry a state
 * code. Requests come in two kinds, consult and pre-download, and each kind has its own try key
 * and result key. The intended sequence is a try report followed by one result report, which is
 * how LoadAdRunnable uses the consult methods. The second constructor argument is null in every
 * call here.
 */
package com.cyveto.houyi.ad.net;

import com.cyveto.houyi.constants.ADLoadState;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.count.net.HouyiCountParameters;
import com.cyveto.houyi.utils.L;

/**
 *
 * 内部统一计数
 */
class InnerAdCountUtil {

    /**尝试协商*/
    public static void countAdConsultTry(String positionID) {
        L.d("尝试协商报数了");
        // A try has no outcome yet, so the state argument is null.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_TRY, null));
    }

    /**协商成功*/
    public static void countAdConsultSuccess(String positionID) {
        L.d("协商成功报数了");
        // Every consult outcome shares TIME_CONSULT_RESULT. Only the state code tells success,
        // empty, timeout, receive failure and parse failure apart.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_RESULT, ADLoadState.CONSULT_SUCCESS));
    }

    /**协商成功，但是协商结果是空的*/
    public static void countAdConsultSuccessNull(String positionID) {
        L.d("协商成功但内容为空报数了");
        // Used when the server answered and parsing worked but produced no ad entries.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_RESULT, ADLoadState.AD_SUCCESS_NULL));
    }

    /**协商超时 */
    public static void countConTimeOut(String positionID) {
        L.d("连接超时报数了");
        // Reserved for SocketTimeoutException, which can come from either the connect step or the
        // read step.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_RESULT, ADLoadState.CONSULT_TIME_OUT));
    }

    /**协商失败 */
    public static void countConsultFail(String positionID) {
        L.d("协商失败报数，接收数据失败");
        // Covers every other network or HTTP failure before parsing, such as a refused connection
        // or an error status.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_RESULT, ADLoadState.AD_RECEIVE_FAIL));
    }

    /**协商解析失败*/
    public static void countParseFail(String positionID) {
        L.d("协商解析失败报数了");
        // Reported when parsing the response body throws, as distinct from failing to receive it.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_CONSULT_RESULT, ADLoadState.AD_PARSE_FAIL));
    }

    /**预下载协商尝试报数*/
    public static void countPreLoadConsultTry(String positionID) {
        L.d("预下载协商尝试报数了");
        // The pre-download methods mirror the consult ones but use TIME_PRE_DOWNLOAD_CONSULT_TRY
        // and TIME_PRE_DOWNLOAD_RESULT with their own state codes.
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_PRE_DOWNLOAD_CONSULT_TRY, null));
    }

    /**预下载协商成功报数*/
    public static void countPreLoadConsultSuccess(String positionID) {
        L.d("预下载协商成功报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_PRE_DOWNLOAD_RESULT, ADLoadState.PRE_DOWNLOAD_CONSULT_SUCCESS));
    }

    /**预下载协商成功但是内容是空的报数*/
    public static void countPreLoadConsultSuccessNull(String positionID) {
        L.d("预下载协商成功但内容是空的报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_PRE_DOWNLOAD_RESULT, ADLoadState.PRE_DOWNLOAD_CONSULT_NULL));
    }

    /**预下载协商超时报数*/
    public static void countPreLoadConsultTimeOut(String positionID) {
        L.d("预下载协商超时报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_PRE_DOWNLOAD_RESULT, ADLoadState.PRE_DOWNLOAD_CONSULT_TIMEOUT));
    }

    /**预下载协商失败*/
    public static void countPreLoadConsultFail(String positionID) {
        L.d("预下载协商失败报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null, ADLoadState.TIME_PRE_DOWNLOAD_RESULT, ADLoadState.PRE_DOWNLOAD_CONSULT_FAIL));
    }
}
