/*
 * Starts an HTTP server on a free loopback port and points http.proxyHost and http.proxyPort at
 * it, so plain-http requests go there until close clears those properties. Tests register canned
 * replies by path and read back every request URI. The handler runs on the server's threads while
 * tests call reply and requests on their own threads, so both sides lock on this instance.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loopback HTTP server that the code reaches through the JVM's proxy settings: every plain-http
 * URL, whatever its host, is answered here by path.
 */
public final class LoopbackServer implements AutoCloseable
{
	private final HttpServer server;
	/**
	 * Each value holds the status, the body bytes and the length argument for sendResponseHeaders.
	 */
	private final Map<String, Object[]> replies = new HashMap<String, Object[]>();
	public final List<String> requests = new ArrayList<String>();

	public LoopbackServer() throws IOException
	{
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void reply(String path, int status, String body)
	{
		reply(path, status, body.getBytes(StandardCharsets.UTF_8), true);
	}

	/** Without a length the body is sent chunked, with no Content-Length. */
	public synchronized void reply(String path, int status, byte[] body, boolean withLength)
	{
		// sendResponseHeaders treats 0 as chunked and -1 as no body. An empty body sent with a
		// length therefore becomes -1, because 0 would switch to chunked.
		replies.put(path, new Object[] { status, body, withLength ? (body.length == 0 ? -1L : body.length) : 0L });
	}

	/** Announces length bytes, sends the shorter body and closes the connection. */
	public synchronized void replyCut(String path, byte[] body, long length)
	{
		replies.put(path, new Object[] { 200, body, length });
	}

	public synchronized List<String> requests()
	{
		// A copy is returned, so callers can iterate it while the handler keeps appending.
		return new ArrayList<String>(requests);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Object[] reply;
		synchronized (this)
		{
			requests.add(exchange.getRequestURI().toString());
			// Only the path is matched, so the query is recorded but ignored. An unregistered path
			// gets 404 with no body.
			reply = replies.getOrDefault(exchange.getRequestURI().getPath(), new Object[] { 404, new byte[0], -1L });
		}
		byte[] body = (byte[]) reply[1];
		exchange.sendResponseHeaders((Integer) reply[0], (Long) reply[2]);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	@Override
	public void close()
	{
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
