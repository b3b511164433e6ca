package com.cyveto.houyi.ad.net;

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
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"1", null));
    }

    /**协商成功*/
    public static void countAdConsultSuccess(String positionID) {
        L.d("协商成功报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"2", "0"));
    }

    /**协商成功，但是协商结果是空的*/
    public static void countAdConsultSuccessNull(String positionID) {
        L.d("协商成功但内容为空报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"2", "13"));
    }

    /**协商超时 */
    public static void countConTimeOut(String positionID) {
        L.d("连接超时报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"2", "1"));
    }

    /**协商失败 */
    public static void countConsultFail(String positionID) {
        L.d("协商失败报数，接收数据失败");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"2", "2"));
    }

    /**协商解析失败*/
    public static void countParseFail(String positionID) {
        L.d("协商解析失败报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"2", "3"));
    }

    /**预下载协商尝试报数*/
    public static void countPreLoadConsultTry(String positionID) {
        L.d("预下载协商尝试报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"6", null));
    }

    /**预下载协商成功报数*/
    public static void countPreLoadConsultSuccess(String positionID) {
        L.d("预下载协商成功报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"7", "7"));
    }

    /**预下载协商成功但是内容是空的报数*/
    public static void countPreLoadConsultSuccessNull(String positionID) {
        L.d("预下载协商成功但内容是空的报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"7", "8"));
    }

    /**预下载协商超时报数*/
    public static void countPreLoadConsultTimeOut(String positionID) {
        L.d("预下载协商超时报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"7", "9"));
    }

    /**预下载协商失败*/
    public static void countPreLoadConsultFail(String positionID) {
        L.d("预下载协商失败报数了");
        HouyiCountEngine.countSelf(new HouyiCountParameters(positionID, null,"7", "10"));
    }
}
