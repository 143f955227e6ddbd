/*
 * Keeps one background looper thread and a map from each task to the runnable that drives it.
 * addTask posts that runnable at once. After every run the runnable reposts itself, but only while
 * it is still the task's mapped runnable and the interval is positive. removeTask drops the
 * mapping and any pending posts.
 */
package com.ralnevio.v4.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks on a background thread, each again every interval until it is removed.
 */
public class TaskScheduler {
	public static TaskScheduler instance;

	public Handler mHandler;
	public final Map<BaseTask, Runnable> mScheduled = new HashMap<BaseTask, Runnable>();

	public TaskScheduler() {
		HandlerThread thread = new HandlerThread("TaskScheduler");
		thread.start();
		mHandler = new Handler(thread.getLooper());
	}

	public static synchronized TaskScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}

	public synchronized void addTask(final BaseTask task) {
		// Adding a task that is already scheduled is ignored, so one task never gets two chains.
		if (task == null || mScheduled.containsKey(task)) {
			return;
		}
		Runnable repeat = new Runnable() {
			@Override
			public void run() {
				task.run();
				synchronized (TaskScheduler.this) {
					// The identity check stops a run that was in progress when its task was
					// removed, or removed and added again, from reposting beside the new chain.
					// The interval is read again after every run, so a change takes effect at the
					// next post.
					if (mScheduled.get(task) == this && task.getInterval() > 0) {
						mHandler.postDelayed(this, task.getInterval());
					}
				}
			}
		};
		mScheduled.put(task, repeat);
		mHandler.post(repeat);
	}

	public synchronized void removeTask(BaseTask task) {
		Runnable repeat = mScheduled.remove(task);
		if (repeat != null) {
			mHandler.removeCallbacks(repeat);
		}
	}
}
