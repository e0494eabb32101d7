package com.solsatra.android.ANMP.GloftIAHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest
{
	/**
	 * Reads a whole file as UTF-8 text.
	 */
	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void urlDownloadGivesTheReplyOrNull() throws Exception
	{
		byte[] body = "level data".getBytes(StandardCharsets.UTF_8);
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/sized", 200, body, true);
			server.reply("/chunked", 200, body, false);
			server.reply("/gone", 500, body, true);
			server.replyCut("/cut", body, 100);
			// Both reply forms must yield the exact body from both download methods. A 500 status
			// and a body cut short must yield null.
			for (String path : new String[] { "/sized", "/chunked" })
			{
				assertArrayEquals(body, PlatformAndroid.GetDataFromURL("http://game.example" + path));
				assertArrayEquals(body, PlatformAndroid.GetDataFromURLAsyncTask("http://game.example" + path));
			}
			assertNull(PlatformAndroid.GetDataFromURL("http://game.example/gone"));
			assertNull(PlatformAndroid.GetDataFromURLAsyncTask("http://game.example/gone"));
			assertNull(PlatformAndroid.GetDataFromURL("http://game.example/cut"));
			assertNull(PlatformAndroid.GetDataFromURLAsyncTask("http://game.example/cut"));
			// Four paths fetched once by each of the two methods make exactly eight requests, so
			// neither method retries a failure.
			assertEquals(8, server.requests().size());
		}
		// A string that is not a URL also gives null instead of throwing.
		assertNull(PlatformAndroid.GetDataFromURL("no url"));
		assertNull(PlatformAndroid.GetDataFromURLAsyncTask("no url"));
	}

	@Test
	public void pageIsSavedWithItsMappedImageBesideIt() throws Exception
	{
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "promo");
		try (LoopbackServer server = new LoopbackServer())
		{
			// Only the image with usemap is downloaded, and its src is rewritten to the bare file
			// name saved beside the page. The other image keeps its full URL, and the saved page
			// gains a trailing newline.
			server.reply("/page.html", 200, "<p>Sale</p>\n<img src=\"http://game.example/art/map.png\" usemap=\"#m\">\n<img src=\"http://game.example/art/top.png\">");
			server.reply("/art/map.png", 200, "map image");
			HTMLResourceDownloader page = new HTMLResourceDownloader("http://game.example/page.html", dir.getPath(), "index.html");
			page.fetch();
			assertFalse(page.getFailed());
			assertEquals("<p>Sale</p>\n<img src=\"map.png\" usemap=\"#m\">\n<img src=\"http://game.example/art/top.png\">\n", read(new File(dir, "index.html")));
			assertEquals("map image", read(new File(dir, "map.png")));

			// A 404 marks the fetch failed and leaves index.html empty. The directory listing
			// shows that the map.png saved earlier is gone.
			server.reply("/page.html", 404, "");
			page = new HTMLResourceDownloader("http://game.example/page.html", dir.getPath(), "index.html");
			page.fetch();
			assertTrue(page.getFailed());
			assertEquals(Arrays.asList("index.html"), Arrays.asList(dir.list()));
			assertEquals("", read(new File(dir, "index.html")));
		}
	}

	/**
	 * Counts live threads that have an InternetReachability frame on their stack.
	 */
	private static long reachabilityThreads()
	{
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> frame.getClassName().equals(InternetReachability.class.getName()))).count();
	}

	@Test
	public void reachabilityRunsOnItsOwnThreadAndIsFalseWhileTheHostCannotBeReached() throws Exception
	{
		// Every socket goes through a SOCKS proxy that refuses: the host can't be reached.
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", "1");
		try
		{
			long before = reachabilityThreads();
			// connected starts true, so it can only turn false through the check that building the
			// activity starts.
			InternetReachability.connected = true;
			Robolectric.buildActivity(GL2JNIActivity.class).setup();
			GL2JNIActivityTest.idleUntil(() -> !InternetReachability.connected, 5000);
			assertFalse(InternetReachability.connected);
			// Exactly one new thread runs the check.
			assertEquals(before + 1, reachabilityThreads());
		}
		finally
		{
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
		}
	}

	@Test
	public void plusOneFlagIsStoredInTheGamePreferences() throws Exception
	{
		Robolectric.buildActivity(GL2JNIActivity.class).setup();
		assertFalse(PlusOneButtonHandler.isPlusOnePressed());
		// setPlusOnePressed is reached by reflection. Afterwards the flag reads true and is also
		// stored under the key GameAPIPlusOnePressed in the preferences file of the same name.
		Method set = PlusOneButtonHandler.class.getDeclaredMethod("setPlusOnePressed");
		set.setAccessible(true);
		set.invoke(null);
		assertTrue(PlusOneButtonHandler.isPlusOnePressed());
		assertTrue(GL2JNILib.context.getSharedPreferences("GameAPIPlusOnePressed", 0).getBoolean("GameAPIPlusOnePressed", false));
	}
}
