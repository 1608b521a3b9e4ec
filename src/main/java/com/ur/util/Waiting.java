package com.ur.util;

import java.util.concurrent.TimeUnit;

/**
 * Polls a condition until it holds or a timeout passes.
 */
public final class Waiting {

	private static final long DEFAULT_POLL_INTERVAL_MILLIS = 100;

	public interface ItHappens {
		boolean itHappened();
	}

	private Waiting() {
	}

	/**
	 * @return true once the condition holds, false when the timeout passes first
	 */
	public static boolean until(ItHappens condition, long timeout, TimeUnit unit) {
		return poll(condition, unit.toMillis(timeout), DEFAULT_POLL_INTERVAL_MILLIS);
	}

	/**
	 * Same as {@link #until(ItHappens, long, TimeUnit)}, polling every pollInterval.
	 */
	public static boolean until(ItHappens condition, long timeout, long pollInterval, TimeUnit unit) {
		return poll(condition, unit.toMillis(timeout), unit.toMillis(pollInterval));
	}

	private static boolean poll(ItHappens condition, long timeoutMillis, long pollIntervalMillis) {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (!condition.itHappened()) {
			if (System.currentTimeMillis() >= deadline) {
				return false;
			}
			try {
				Thread.sleep(pollIntervalMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}
}
