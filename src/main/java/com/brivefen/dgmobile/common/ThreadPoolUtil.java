/*
 * Lazily creates three shared executors on first request and returns the same instance afterwards:
 * a cached pool for general network work, a single-thread executor that runs sends one at a time
 * in submission order, and a separate cached pool for receives.
 */
package com.brivefen.dgmobile.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

	private ThreadPoolUtil() {
	}

	private static ExecutorService instance;

	/**
	 * 处理网络异步访问的线程
	 */
	public static ExecutorService getInstance() {
		if (instance == null) {
			instance = Executors.newCachedThreadPool();
		}
		return instance;
	}

	private static ExecutorService send_instance;

	/**
	 * 发送线程 (单线程)
	 */
	public static ExecutorService getSendInstance() {
		if (send_instance == null)
			send_instance = Executors.newSingleThreadExecutor();
		return send_instance;
	}

	private static ExecutorService receive_instance;

	/**
	 * 接收线程(多线程)
	 */
	public static ExecutorService getReceive_instance() {
		if(receive_instance == null) {
			receive_instance = Executors.newCachedThreadPool();
		}
		return receive_instance;
	}
}
