/*
 * Fetches a URL's body with an HTTP GET on an AsyncTask worker thread and hands the bytes to a
 * caller that blocks waiting for them. GetDataFromURL starts the task and spins on isRunning until
 * the worker clears the running flag or more than 500 ms pass. If the time runs out, it cancels
 * the task. Either way it returns the data field as it stands at that moment. doInBackground fills
 * data in one of two ways: it reads exactly the declared Content-Length, or, when none is given,
 * it buffers until the stream ends. On failure it leaves data null. The volatile running and data
 * fields are the only link between the two threads.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Long> {
	
	/**
	 * Blocks the calling thread with a busy loop that does not sleep. It returns null for a
	 * non-HTTP or malformed URL, for a response other than 200, or for a read error. Example: a
	 * reply that finishes in 300 ms ends the loop when running turns false; if 501 ms pass first,
	 * the task is cancelled and the loop breaks.
	 */
	public static byte[] GetDataFromURL(String url)
	{
		DownloadTask downloader = new DownloadTask();
		downloader.execute(url);
		
		//Wait until the downloader.isRunning() == false
		boolean loop = true;
		long start = System.currentTimeMillis();
		long current = start;
        while(loop) 
        { 
        	long t = System.currentTimeMillis();
        	// The timeout is tested only when the millisecond clock has moved, so it runs at most
        	// once per millisecond.
        	if(current != t)
        	{
        		current = t;
        		//Timeout check
            	if(current - start > 500)
            	{
            		downloader.cancel(true);
            		break;
            	}
        	}
        	//Keep looping while the AsyncTask is still running
        	loop = downloader.isRunning();

        }
		
		return downloader.getData();
	}
	
	private int responseCode = -1;
	private int contentLength = -1;
	/**
	 * Written on the worker thread and read on the caller's thread, hence volatile.
	 */
	private volatile byte data[];
	/**
	 * Starts true so the poll loop cannot see false before doInBackground has begun.
	 */
	private volatile boolean running = true;
	
	@Override
	protected void onPreExecute()
	{

	}
	
	@Override
	protected Long doInBackground(String... params)
	{
        running = true;
		URL url = null;
		URLConnection conn = null;
		try
		{
			// A MalformedURLException is an IOException, so a bad URL leaves conn null and the
			// instanceof test below returns early. The same happens for non-HTTP schemes.
			url = new URL(params[0]); 
			conn = url.openConnection();
		}
		catch(IOException e){}
		if (!(conn instanceof HttpURLConnection))
        {
			running = false;
            return null;
        }
		
        try 
        {
            HttpURLConnection httpconn = (HttpURLConnection) conn;
            httpconn.setAllowUserInteraction(false);
            httpconn.setInstanceFollowRedirects(true);
            httpconn.setRequestMethod("GET");
            httpconn.connect();
            

            // Only 200 is read; any other code goes through the catch, leaving data null.
            if ((responseCode = httpconn.getResponseCode()) == HttpURLConnection.HTTP_OK) 
            {
                InputStream is = httpconn.getInputStream() ;
                contentLength = httpconn.getContentLength();
                // A negative length means the server sent none. Here data serves as a 4096-byte
                // read buffer while baos gathers the chunks, and the whole body then replaces it.
                if(contentLength < 0)
            	{
            		data = new byte[4096];
            		ByteArrayOutputStream baos = new ByteArrayOutputStream();
            		while(true)
            		{
            			int c = is.read(data);
            			if(c > 0)
            				baos.write(data, 0, c);
            			else            				
            				break;                        	
            		}
            		data = baos.toByteArray();
            	}
                else
                {
                	int offset = 0;
                	
                    data = new byte[contentLength];
                    // If the stream ends early, the download failed and no data is kept.
                    while (offset < contentLength  )
                    {
                    	// Example: with contentLength 10000, a first read of 4096 moves offset to
                    	// 4096, and the next read asks for 5904.
                    	int c = is.read(data, offset, contentLength - offset);
                        if (c > 0)
                            offset += c;
                        else
                            throw new Exception();
                    }                	
                }
            } 
            else 
            {
            	running = false;
                throw new Exception();
            }
        } 
        catch (Exception e) 
        {        	
        	data = null;
        	running = false;
            return null;
        }
        finally
        {
            ((HttpURLConnection) conn).disconnect();
        }
        // running is cleared only after data is set, and both are volatile, so a caller that sees
        // false also sees the finished array.
        running = false;
		return null;
	}
	
	public byte[] getData()
	{
		return data;
	}
	
	public boolean isRunning()
	{
		return running;
	}

	@Override
	protected void onPostExecute(Long result) 
	{
		// Like onCancelled, this clears a flag that doInBackground has normally already cleared.
		running = false;
	}
	
	@Override
	protected void onCancelled()
	{
		running = false;
	}
	
}
