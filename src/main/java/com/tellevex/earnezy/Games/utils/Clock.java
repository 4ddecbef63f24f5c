/*
 * Keeps one shared CountDownTimer and forwards its ticks and finish to an OnTimerCount. startTimer
 * cancels any running timer first, so at most one counts at a time, and cancel can be called
 * repeatedly because it clears mTimer.
 */
package com.tellevex.earnezy.Games.utils;

import android.os.CountDownTimer;

public class Clock {

	private static Clock mInstance;
	private CountDownTimer mTimer;

	public static Clock getInstance() {
		if (mInstance == null) {
			mInstance = new Clock();
		}
		return mInstance;
	}

	public void startTimer(long millisInFuture, long countDownInterval, final OnTimerCount onTimerCount) {
		cancel();
		mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				onTimerCount.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				onTimerCount.onFinish();
			}
		}.start();
	}

	public void cancel() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	public interface OnTimerCount {
		void onTick(long millisUntilFinished);

		void onFinish();
	}
}
