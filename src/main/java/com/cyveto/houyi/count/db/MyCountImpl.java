/*
 * Drives the upload of queued statistics messages on one background thread, which shares the
 * HouyiCountDao singleton with the queuing side. uploadCounts starts a new thread when none is
 * running; otherwise it interrupts a thread idling in its one-minute wait, so new messages go out
 * without waiting out the minute. While a network connection exists, the thread fetches a message,
 * drops it if it is older than 48 hours, uploads it, and deletes it on success. A failure raises
 * the row's exception count, and the row is deleted once the count reaches UPLOAD_EXCEPTION_LIMIT.
 * The loop ends when the network drops or a minute passes with nothing to send.
 */
package com.cyveto.houyi.count.db;

import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_COUNT_RETRY;
import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_EXCEPTION_LIMIT;
import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_RET_SUCCESS;
import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_RET_TIMEOUT;

import android.content.Context;
import android.os.SystemClock;

import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.count.net.UploadCount;
import com.cyveto.houyi.interfaces.IMyCount;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MyCount 实现类
 */
public abstract class MyCountImpl implements IMyCount {

	/**
	 * UploadCountsThread 的引用 一个引用能保证同一时间只有一个UploadCountsThread在工作 不要随意改变改写线程
	 */
	private static UploadCountsThread uploadThread;
	/**
	 * Raw code of the last upload attempt; uploadCount writes it and the thread reads it
	 * immediately afterwards to tell a timeout from other failures.
	 */
	private int nUploadRet;
	private HouyiCountDao db;

	protected MyCountImpl(Context context) {
		db = HouyiCountDao.getInstance(context);
	}

	/**
	 * 启动上报线程；若线程正在等待新消息则将其唤醒
	 *
	 * @param context
	 */
	public void uploadCounts(Context context) {
		try {
			// The static field means a single thread serves all instances; a thread that has
			// ended, through network loss or an idle minute, is replaced by a fresh one.
			if (uploadThread == null || !uploadThread.isAlive()) {
				uploadThread = new UploadCountsThread(context);
				uploadThread.start();
			} else {
				// Only a thread flagged as idle is interrupted; its InterruptedException handler
				// clears the flag and loops back to fetch a message.
				if (uploadThread.isWaiting())
					uploadThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 处理统计上报的线程
	private class UploadCountsThread extends Thread {
		AtomicBoolean isWaiting;
		Context context;

		public UploadCountsThread(Context context) {
			// Holds the application context, so the long-lived thread keeps no Activity alive.
			this.context = context.getApplicationContext();
			isWaiting = new AtomicBoolean(false);
		}

		public boolean isWaiting() {
			return isWaiting.get();
		}

		/**
		 * <pre>
		 * sleepTime = 100ms * totalCount，限制在 100ms 到 2000ms 之间
		 * 上报失败，如果是网络错误，sleepTime = 5s
		 * 上报失败，如果是服务器错误，sleepTime = 20s的整数倍
		 * </pre>
		 *
		 * @param totalCount
		 * @param resendCount
		 * @param result
		 * @return
		 */
		private long getSleepTime(long totalCount, long resendCount,
								  boolean result) {
			// Examples: 7 queued rows give 700 ms, 0 gives 100 ms, 30 gives 2000 ms; a second
			// timed-out upload (resendCount 2) waits 40 s.
			long sleepTime;
			// resendCount is nonzero only after a timeout in this run, since a success and the
			// third timeout both reset it; a later non-timeout failure then gets the 5 s branch.
			if (resendCount > 0) {
				if (result) {// 再次上报因服务器原因上报失败
					// A timeout reaches this line only with resendCount 1 or 2, because the third
					// one continues before sleeping, so the waits are 20 s or 40 s.
					sleepTime = resendCount * 20 * 1000;
				} else
					// 再次上报失败是因为网络原因
					sleepTime = 5 * 1000;
			} else {
				totalCount = totalCount * 100;
				if (totalCount < 100)
					sleepTime = 100;
				else if (totalCount > 2000)
					sleepTime = 2 * 1000;
				else
					sleepTime = totalCount;
			}
			L.i_Count("sleepTime = " + sleepTime + "ms");
			return sleepTime;
		}

		public void run() {
			boolean result;
			CountMessage countMessage = null;
			int resendCount = 0;
			// Same singleton as the outer db field.
			HouyiCountDao db = HouyiCountDao.getInstance(context);
			for (;;) {
				if (NetworkUtil.isConnectInternet(context)) {
					if (countMessage == null) {
						countMessage = getMessage(db);
						if (countMessage == null) {
							L.i_Count("no count message left to upload");
							try {
								L.i_Count("wait start:" + MyCountImpl.this);
								// isWaiting is true only during this sleep, which is the state
								// uploadCounts checks before interrupting.
								isWaiting.getAndSet(true);
								sleep(60 * 1000);// 一分钟检测新消息
								isWaiting.getAndSet(false);
								L.i_Count("wait end:" + MyCountImpl.this);
								// A full minute with no message ends the thread; the next
								// uploadCounts call starts a new one.
								break;
							} catch (InterruptedException e) {
								isWaiting.getAndSet(false);
								L.e_Count("InterruptedException when has new message:"
										+ MyCountImpl.this);
								continue;
							}
						}
					}
					L.d_Count(countMessage.toString());

					// 172800000 ms is 48 hours; older rows are deleted unsent, whatever their
					// failure count.
					if (System.currentTimeMillis() - countMessage.getDate() > 172800000) {
						L.d_Count("这个消息超过48小时被遗弃");
						deleteMessage(countMessage);
						countMessage = null;
						continue;
					} else {
						// Also sets nUploadRet, which the failure branch reads next.
						result = uploadCount(context, countMessage);
						if (!result) {
							// A timeout retries the same message; any other failure code sends
							// it back to the queue.
							result = nUploadRet == UPLOAD_RET_TIMEOUT;
							if (result) {// 再次上报因服务器原因上报失败
								resendCount++;
								// Once the raised count reaches UPLOAD_EXCEPTION_LIMIT the row is
								// deleted and the next pass fetches a new message; below the
								// limit, the same message is retried after the sleep.
								countMessage.addException();
								if (countMessage.getException() >= UPLOAD_EXCEPTION_LIMIT) {
									deleteMessage(countMessage);
									countMessage = null;
								} else {
									setException(countMessage);
								}
								// After three consecutive timeouts the message goes back to
								// the queue and the next one is fetched.
								if (resendCount >= UPLOAD_COUNT_RETRY) {
									// 连续失败达到3次，重新从缓存取消息
									countMessage = null;
									resendCount = 0;
									continue;
								}
							} else {
								// For a non-timeout failure the failure is recorded and the
								// message released, but resendCount is kept, so the pause is 5 s
								// after earlier timeouts and otherwise sized by the queue.
								countMessage.addException();
								if (countMessage.getException() >= UPLOAD_EXCEPTION_LIMIT) {
									deleteMessage(countMessage);
								} else {
									setException(countMessage);
								}
								countMessage = null;
							}
						} else {
							deleteMessage(countMessage);
							countMessage = null;
							// Success clears the timeout streak, so the next pause depends only on
							// queue size.
							resendCount = 0;
							result = false;
						}
					}
				} else {
					L.w_Count("network is not available");
					// Losing the network ends the thread; queued rows wait for the next
					// uploadCounts call.
					break;
				}
				// Runs after every pass that does not continue or break; SystemClock.sleep ignores
				// interrupts, so uploadCounts cannot shorten this pause.
				SystemClock.sleep(getSleepTime(getTotalMsgCount(db),
						resendCount, result));
			}
		}
	}

	/**
	 * Returns true only for UPLOAD_RET_SUCCESS and keeps the raw code for the thread's timeout
	 * check.
	 */
	protected boolean uploadCount(Context context, CountMessage countMessage) {
		nUploadRet = UploadCount.sendUploadRequest(context,
				countMessage.getMsg());
		return nUploadRet == UPLOAD_RET_SUCCESS;
	}

	/**
	 * These protected methods pass straight through to the DAO, whose own locking covers the calls
	 * from both threads.
	 */
	protected long getTotalMsgCount(HouyiCountDao db) {
		return db.getTotalCount();
	}

	protected void addMessage(CountMessage countMessage) {
		db.addMessage(countMessage);
	}

	protected CountMessage getMessage(HouyiCountDao db) {
		return db.getMessage();
	}

	protected void deleteMessage(CountMessage countMessage) {
		db.deleteMessage(countMessage);
	}

	protected void setException(CountMessage countMessage) {
		db.setException(countMessage);
	}

}
