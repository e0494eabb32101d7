/*
 * Downloads a URL's body with HTTP GET into a byte array and returns null on any failure instead
 * of throwing. The class keeps one static Context, and GetDataFromURLAsyncTask hands the same job
 * to DownloadTask.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PlatformAndroid
{
  public static Context context = null;

  private PlatformAndroid(Context context)
  {
    PlatformAndroid.context = context;
  }

  public static byte[] GetDataFromURL(String url)
  {
    int offset = 0;
    URLConnection connection;
    try
    {
      connection = new URL(url).openConnection();
    }
    catch (Exception exception)
    {
      return null;
    }
    // URLs that do not open an HTTP connection, such as file URLs, yield null.
    if (!(connection instanceof HttpURLConnection))
      return null;
    InputStream inputStream;
    int contentLength;
    try
    {
      HttpURLConnection httpConnection = (HttpURLConnection)connection;
      httpConnection.setAllowUserInteraction(false);
      httpConnection.setInstanceFollowRedirects(true);
      httpConnection.setRequestMethod("GET");
      httpConnection.connect();
      // Any status other than 200 jumps to the catch and returns null.
      if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new Exception();
      inputStream = httpConnection.getInputStream();
      contentLength = httpConnection.getContentLength();
    }
    catch (Exception exception)
    {
      return null;
    }
    // The finally below disconnects on every return path, both chunked and fixed-length.
    try
    {
      // Unknown length: read in chunks until the stream ends.
      if (contentLength < 0)
      {
        byte[] chunk = new byte[4096];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true)
        {
          int read = inputStream.read(chunk);
          if (read <= 0)
            return outputStream.toByteArray();
          outputStream.write(chunk, 0, read);
        }
      }
      // With a known length, exactly that many bytes are filled, and a stream that ends early
      // gives null. With a length of 0 the loop runs once, reads 0 bytes and returns an empty
      // array.
      byte[] data = new byte[contentLength];
      do
      {
        int read = inputStream.read(data, offset, contentLength - offset);
        if (read < 0)
          return null;
        offset += read;
      }
      while (offset < contentLength);
      return data;
    }
    catch (Exception exception)
    {
      return null;
    }
    finally
    {
      ((HttpURLConnection)connection).disconnect();
    }
  }

  public static byte[] GetDataFromURLAsyncTask(String url)
  {
    return DownloadTask.GetDataFromURL(url);
  }

  public static native void nativeInit();
}
