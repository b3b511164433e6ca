/*
 * Turns statistics events into URL strings and queues them in the local count database for later
 * upload. Both parameter-based addCount overloads refuse to queue anything when the host app key
 * reads -1. They build the fixed logger URL from the parameters and URL-decode it when the host's
 * encrypt flag is 1. The private addMessage then drops strings at or over
 * CountConfig.URL_MAX_LENGTH and stores the rest with the current time. Queuing does not send
 * anything; the inherited uploadCounts starts or wakes the sending thread.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;

import com.cyveto.houyi.count.entity.CountConfig;
import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.count.net.HouyiCountParameters;
import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 
 * @desc 数据处理
 */
public class HouyiCount extends MyCountImpl {

	private Context mContext;

	public HouyiCount(Context context) {
		super(context);
		mContext = context;
	}

	public void addCount() {
		if (HostAppInfoUtil.getAppKey(mContext) == -1) {
			L.e_Count("Appkey should not be empty.");
			return;
		}
		String counts;
		HouyiCountParameters p = new HouyiCountParameters();
		counts = UrlUtil.buildUrl("http://stats.example/logger.php",
				p.connectParamsActive(mContext));
		// 加、解密开关
		try {
			if (HostAppInfoUtil.getEncrypt(mContext) == 1) {
				// If decoding fails, the still-encoded URL is queued, because the catch only
				// prints the stack trace.
				counts = URLDecoder.decode(counts, "utf-8");

			}

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		addMessage(counts);
	}

	/**
	 * Queues the string exactly as given, skipping the app-key check and the decoding step; only
	 * the length limit in addMessage still applies.
	 */
	public void addCount(String url) {
		addMessage(url);
	}

	public void addCount(HouyiCountParameters mHouyiCountParameters) {
		if (HostAppInfoUtil.getAppKey(mContext) == -1) {
			L.e_Count("Appkey should not be empty.");
			return;
		}
		String counts;

		counts = UrlUtil.buildUrl("http://stats.example/logger.php",
				mHouyiCountParameters.connectParamsSelf(mContext));
		// 加、解密开关
		try {
			if (HostAppInfoUtil.getEncrypt(mContext) == 1) {
				counts = URLDecoder.decode(counts, "utf-8");

			}

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		addMessage(counts);
	}

	/**
	 * 将URL字符串字段存入数据库
	 */
	private void addMessage(String counts) {
		// 如果要上传的数据URL字符串的长度超限
		if (counts.length() >= CountConfig.URL_MAX_LENGTH) {
			L.e_Count("URL is too long.");
			return;
		}
		// The insert writes only msg and date, so the id and exception values passed here never
		// reach the row; the DAO sets the id after inserting.
		CountMessage countMessage = new CountMessage(0, counts, 0,
				System.currentTimeMillis());
		L.d_Count("设定的时间：" + countMessage.toString());
		addMessage(countMessage);
	}

}
