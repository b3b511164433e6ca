/*
 * Queues statistics events and hands them to a lazily started background thread: SDK activity
 * pings, ad events keyed by position id and show id, and third-party report URLs. The thread saves
 * each event through HouyiCount and then triggers an upload. init must run first so that mContext
 * is set before the thread or HouyiCount is built. The thread drains a bounded queue and exits
 * once a poll times out with nothing queued, and the next event starts a fresh thread. When the
 * queue is full, the event is stored and uploaded on the caller's thread instead.
 */
package com.cyveto.houyi.count;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.constants.ADLoadState;
import com.cyveto.houyi.count.db.HouyiCount;
import com.cyveto.houyi.count.entity.Add2DBItem;
import com.cyveto.houyi.count.entity.CountConfig;
import com.cyveto.houyi.count.net.HouyiCountParameters;
import com.cyveto.houyi.utils.L;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HouyiCountEngine {
	private static Context mContext;
	private static HouyiCount bfCount;
	private static Add2DbThread add2DbThread;

	public static void init(Context context) {
		// Keeping the application context means these static fields never hold an Activity for the
		// life of the process.
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that the worker thread and callers falling back on a full queue share one
	 * HouyiCount instance.
	 */
	protected synchronized static HouyiCount getHouyiCount() {
		if (bfCount == null) {
			bfCount = new HouyiCount(mContext);
		}
		return bfCount;
	}

	// SDK报活
	public static void countActive() {
		initAdd2DBThread();
		add2DbThread.add2DB();
		L.d("SDK报活计数了");
	}

	// 自有点击
	public static void countSelfClick(String show_id, String pos_id) {
		L.d("自有点击报数了");
		countSelf(new HouyiCountParameters(pos_id, show_id,
				ADLoadState.TIME_AD_CLICK, null));
	}


	// 尝试展现
	public static void countAdDisplayTry(String show_id, String pos_id) {
		L.d("尝试展现报数了");
		countSelf(new HouyiCountParameters(pos_id, show_id,
				ADLoadState.TIME_AD_DISPLAY_TRY, null));
	}

	// 展现成功
	public static void countAdDisplaySuccess(String show_id, String pos_id) {
		L.d("展现成功报数了");
		countSelf(new HouyiCountParameters(pos_id, show_id,
				ADLoadState.TIME_AD_DISPLAY_RESULT,
				ADLoadState.AD_DISPLAY_SUCCESS));
	}

	public static void countAdMaterialDownloadFail(String show_id, String pos_id) {
		L.d("物料下载失败报数了");
		countSelf(new HouyiCountParameters(pos_id, show_id,
				ADLoadState.TIME_AD_DISPLAY_RESULT,
				ADLoadState.MATERIAL_DOWNLOAD_FAIL));
	}

	public static void countAdDisplayFail(String show_id, String pos_id) {
		L.d("展现失败报数了");
		countSelf(new HouyiCountParameters(pos_id, show_id,
				ADLoadState.TIME_AD_DISPLAY_RESULT,
				ADLoadState.MATERIAL_DISPLAY_FAIL));
	}
	
	// 尝试app预下载
	public static void countAppPreLoadTry(String pos_id) {
		L.d("app尝试预下载报数了");
		countSelf(new HouyiCountParameters(pos_id, null,
				ADLoadState.TIME_APP_PRE_DOWNLOAD_TRY,
				null));
	}

	// app预下载结果成功
	public static void countAppPreLoadSuccess(String pos_id) {
		L.d("aapp预下载结果 成功报数了");
		countSelf(new HouyiCountParameters(pos_id, null,
				ADLoadState.TIME_APP_PRE_DOWNLOAD_RESULT,
				ADLoadState.APP_PRE_DOWNLOAD_SUCCESS));
	}

	// app预下载结果失败
	public static void countAppPreLoadFail(String pos_id) {
		L.d("aapp预下载结果 失败报数了");
		countSelf(new HouyiCountParameters(pos_id, null,
				ADLoadState.TIME_APP_PRE_DOWNLOAD_RESULT,
				ADLoadState.APP_PRE_DOWNLOAD_FAIL));
	}

	/**
	 * 自有数据报数
	 * 
	 * @param pos_id
	 *            广告位ID
	 * @param show_id
	 *            广告ID
	 * @param type
	 *            日志类型
	 * @param subType
	 *            子类型
	 */
	public static void countSelf(String pos_id, String show_id, String type,
			String subType) {

		// Show id and subType may be empty; only position id and type are required. The overload
		// that takes parameters skips this check.
		if (TextUtils.isEmpty(pos_id) || TextUtils.isEmpty(type)) {
			L.e_Count("报数失败，请检查关键参数（adPositionId，type）是否缺失");
			return;
		}
		HouyiCountParameters parameters = new HouyiCountParameters(pos_id,
				show_id, type, subType);
		initAdd2DBThread();
		add2DbThread.add2DB(parameters);

	}

	/**
	 * 自有数据统计上报
	 * 
	 * @param parameters
	 */
	public static void countSelf(HouyiCountParameters parameters) {

		if (parameters == null) {
			L.e_Count("HouyiCountParameters is empty.");
			return;
		}
		initAdd2DBThread();
		add2DbThread.add2DB(parameters);
	}

	/**
	 * 广告上报
	 * 
	 * @param thirdUrl
	 *            第三方广告上报地址
	 */
	public static void countThird(String thirdUrl) {
		if (TextUtils.isEmpty(thirdUrl)) {
			L.e_Count("thirdUrl is empty.");
			return;
		}
		initAdd2DBThread();
		add2DbThread.add2DB(thirdUrl);
	}

	/**
	 * 初始化异步线程
	 */
	private static void initAdd2DBThread() {
		// The outer test avoids locking on the common path, and the inner test stops two callers
		// from both starting a thread. A thread that ended after its idle timeout is no longer
		// alive, so it is replaced.
		if (add2DbThread == null || !add2DbThread.isAlive()) {
			synchronized (HouyiCountEngine.class) {
				try {
					if (add2DbThread == null || !add2DbThread.isAlive()) {
						add2DbThread = new Add2DbThread(mContext);
						add2DbThread.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 异步线程
	 * 
	 */
	private static class Add2DbThread extends Thread {
		private Context context;

		public Add2DbThread(Context context) {
			this.context = context;
		}

		/**
		 * Bounded to CountConfig.ADD2DB_QUEUE_SIZE entries, so a burst of events cannot grow
		 * memory without limit.
		 */
		private ArrayBlockingQueue<Add2DBItem> queue = new ArrayBlockingQueue<Add2DBItem>(
				CountConfig.ADD2DB_QUEUE_SIZE);

		public void add2DB(HouyiCountParameters parameters) {
			add2List(new Add2DBItem(parameters));
		}

		public void add2DB() {
			add2List(new Add2DBItem());// SDK报活

		}

		public void add2DB(String url) {
			add2List(new Add2DBItem(url));
		}

		public void add2List(Add2DBItem add2DBItem) {
			boolean isAdd = true;
			try {
				// add throws IllegalStateException instead of blocking when the queue is full.
				isAdd = queue.add(add2DBItem);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isAdd = false;
			} finally {
				// 队列已满时直接在当前线程处理
				if (!isAdd) {
					// Here the caller's thread performs the database write and the upload for this
					// event.
					addCount(add2DBItem);
				}
			}

		}

		/**
		 * 发送请求（保存数据、尝试上报）
		 */
		private void addCount(Add2DBItem add2DBItem) {
			// The item's kind follows from which field is set. A non-empty URL wins, then
			// parameters; otherwise the item is the no-argument activity ping.
			if (!TextUtils.isEmpty(add2DBItem.getUrl())) {
				getHouyiCount().addCount(add2DBItem.getUrl());
			} else if (add2DBItem.getParameters() != null) {
				getHouyiCount().addCount(add2DBItem.getParameters());
			} else {
				getHouyiCount().addCount();
			}
			// An upload is attempted after every stored item, not in batches gathered by this
			// class.
			getHouyiCount().uploadCounts(context);
		}

		@Override
		public void run() {
			super.run();
			while (true) {
				Add2DBItem add2DBItem = pollItem();
				if (add2DBItem != null) {
					addCount(add2DBItem);
				} else {
					// A null poll means the timeout passed with nothing queued, or the wait was
					// interrupted, so the thread ends. initAdd2DBThread starts a new thread for
					// the next event.
					return;
				}
			}
		}

		/**
		 * 从队列中取出一项，等待120秒仍为空时返回null.
		 * 
		 * @return
		 */
		public Add2DBItem pollItem() {
			Add2DBItem item = null;
			try {
				// The wait is CountConfig.ADD2DB_QUEUE_POLL_TIMEOUT seconds. On timeout or
				// interrupt, item stays null.
				item = queue.poll(CountConfig.ADD2DB_QUEUE_POLL_TIMEOUT, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return item;
		}
	}
}
