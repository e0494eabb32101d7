/*
 * Nothing is asserted: the test fails only if building, drawing or writing the image throws. Its
 * value is the printed output, which shows the settled view sizes and every engine call received
 * during startup.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.engine.Engine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches GL2JNIActivity in Robolectric, runs the main looper, prints the view tree and
 * the calls the engine received, and saves the window as target/GL2JNIActivity.png.
 * Run with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart
{
	@Test
	public void start() throws Exception
	{
		GL2JNIActivity activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		// Idling before reading ensures that any work posted during setup has run, so the sizes
		// and the recorded calls reflect the settled window.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		print(decor, "");
		for (Engine.Call call : Engine.calls())
			System.out.println("engine received: " + call);
		// Bitmap.createBitmap rejects zero sizes, which a decor that was never laid out would
		// report, so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/GL2JNIActivity.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window saved as " + png.getAbsolutePath());
	}

	private static void print(View view, String indent)
	{
		// Prints depth-first and indents two spaces per level, so each child appears under its
		// parent and before that parent's next sibling.
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup)
			for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
				print(((ViewGroup) view).getChildAt(index), indent + "  ");
	}
}
