package com.solsatra.android.ANMP.GloftIAHM;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InternetReachability implements Runnable
{

	/**
	 * Volatile so that other threads reading the flag see the latest probe result.
	 */
	public static volatile boolean connected = false;
	SocketAddress address;
	int timeoutMs = 2000;

	@Override
	public void run()
	{
		address = new InetSocketAddress("www.google.com", 80);

		while (true)
		{
			Socket sock = new Socket();
			try
			{
				sock.connect(address, timeoutMs);
				connected = true;
			}
			catch (Exception ex)
			{
				connected = false;
			}
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException ex)
			{
				Logger.getLogger(InternetReachability.class.getName()).log(Level.SEVERE, null, ex);
			}

			try
			{
				sock.close();
			}
			catch (Exception ex)
			{
			}

		}
	}
}
