package com.ralnevio.v4.task;

/**
 * A task the {@link TaskScheduler} runs every interval milliseconds.
 */
public abstract class BaseTask implements Runnable {
	public long interval;

	/**
	 * Anything that is not a decimal long, null included, sets 0. TaskScheduler treats 0 as run
	 * once with no repeat.
	 */
	public void setInterval(String millis) {
		try {
			interval = Long.parseLong(millis);
		} catch (NumberFormatException e) {
			interval = 0;
		}
	}

	public long getInterval() {
		return interval;
	}
}
