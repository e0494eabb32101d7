/*
 * Saves a web page into localDir/fileName and stores images locally. For each line that contains
 * both "<img" and "usemap", it downloads the first http link on that line and points the link at
 * the local copy. fetch clears the directory, then streams the page line by line through
 * localizeImages, which calls download. Success is reported only if at least one image byte was
 * written, so a page saved without any such image still reports failure.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class HTMLResourceDownloader
{
	public ArrayList<String> resources;
	private String pageUrl;
	private String localDir;
	private String fileName;
	/**
	 * Starts true and is cleared only at the end of fetch, when wroteData is set.
	 */
	private boolean failed = true;
	/**
	 * Set as soon as download writes any byte; fetch treats this as the mark of success.
	 */
	boolean wroteData = false;
	
	public HTMLResourceDownloader(String pageUrl, String localDir, String fileName)
	{
		this.pageUrl = pageUrl;
		this.localDir = localDir;
		this.fileName = fileName;
		
		resources = new ArrayList<String>();
	}
	
	private String localizeImages(String line)
	{
		if (line.contains("<img") && line.contains("usemap"))
		{
			// Only the first "http" on the line is handled; later links on the same line are left
			// unchanged.
			int startIndx = line.indexOf("http");
			if (startIndx != -1)
			{
				int inx = startIndx;
				// The link ends at the next double quote on the same line, or at its end.
				while (inx < line.length() && line.charAt(inx) != '"')
				{
					inx++;
				}
				
				String link = line.substring(startIndx, inx);
				this.download(link, localDir + "/" + toLocal(link));
				line = line.replace(link, toLocal(link));
			}
		}
		
		return line;
	}
	
	/**
	 * Copies one byte at a time; an IOException is logged and marks the fetch failed, but page
	 * processing continues with the next line.
	 */
	private void download(String link, String savePath)
	{
        try
        {
            URL url = new URL(link);
            URLConnection connection = url.openConnection();
            BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(savePath));
            
            int data;
            while ((data = input.read()) != -1)
                {
                output.write(data);
            	wroteData = true;
                }
            output.flush();
            output.close();
            input.close();
        }
        catch (IOException e)
        {
        	failed = true;
            e.printStackTrace();
        }
    }
	
	private static String toLocal(String s)
	{
		int inx = s.lastIndexOf('/');
		return s.substring(inx + 1);
	}
	
	public final void fetch()
	{
		File dirFile = new File(localDir);
		dirFile.mkdirs();
		
		try
		{
			// Earlier files are deleted so that no stale images remain; a non-empty subdirectory
			// stays, because File.delete fails on it.
			if (dirFile.isDirectory())
			{
				String [] files = dirFile.list();
				for (int i = 0; i < files.length; i++)
				{
					new File(dirFile, files[i]).delete();
				}
			}
			// The page file is opened before the request, so a response other than 200 still
			// leaves an empty file.
			PrintWriter writer = new PrintWriter(new FileWriter(localDir + "/" + fileName));
			URL url = new URL(this.pageUrl);
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        
	        BufferedReader in = null;
	        
	        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
	        {
	            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = in.readLine()) != null)
                {
                	line = localizeImages(line);
                	writer.println(line);
                }
	        }
	        else
	        	failed = true;
           
	        if (in != null)
	        	in.close();
	        writer.close();
	        
	        if (wroteData)
	        	failed = false;
		}
		catch (Exception e)
		{
        	failed = true;
			e.printStackTrace();
		}
	}
	
	public final boolean getFailed()
	{
		return failed;
	}
}
