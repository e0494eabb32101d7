/*
 * Callers must call start() once before posting to handler; start blocks on the latch until run
 * has made the looper and handler, then returns while the thread loops on.
 */
package com.solsatra.GLSocialLib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A looper thread whose static handler takes the social libraries' posted work. The handler exists
 * when start() returns, since callers post right after.
 */
public class WorkerThread extends Thread
{
	public static Handler handler;
	private final CountDownLatch ready = new CountDownLatch(1);

	@Override
	public synchronized void start()
	{
		super.start();
		try
		{
			ready.await();
		}
		catch (InterruptedException exception)
		{
			// If interrupted while waiting, the interrupt flag is restored and start returns,
			// possibly before handler is set.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run()
	{
		Looper.prepare();
		handler = new Handler(Looper.myLooper());
		ready.countDown();
		Looper.loop();
	}
}
