// Stand-in for the Kakao SDK's story post screen (com.kakao.api.story.BasePostStoryActivity): the story text, a share switch and the picture; Post calls a().
package com.kakao.api.story;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.api.Kakao;

import java.io.InputStream;
import java.net.URL;

public abstract class BasePostStoryActivity extends Activity
{
	public static final String EXTRA_TEXT = "com.kakao.api.story.text";
	public static final String EXTRA_IMAGE_URL = "com.kakao.api.story.image_url";

	protected EditText g;
	protected CheckBox h;
	/** The picture, once loaded from k. */
	protected Bitmap i;
	protected String k;
	protected Kakao o;

	/** Posts the story; the Post button calls it once the picture has loaded. */
	public abstract void a();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		k = getIntent().getStringExtra(EXTRA_IMAGE_URL);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView picture = new ImageView(this);
		g = new EditText(this);
		g.setText(getIntent().getStringExtra(EXTRA_TEXT));
		h = new CheckBox(this);
		h.setText("Share with friends");
		h.setChecked(true);
		Button post = new Button(this);
		post.setText("Post");
		post.setId(android.R.id.button1);
		post.setEnabled(false);
		post.setOnClickListener(view -> a());
		layout.addView(picture);
		layout.addView(g);
		layout.addView(h);
		layout.addView(post);
		setContentView(layout);
		new Thread(() -> {
			try (InputStream in = new URL(k).openStream())
			{
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				runOnUiThread(() -> {
					i = bitmap;
					picture.setImageBitmap(bitmap);
					post.setEnabled(bitmap != null);
				});
			}
			catch (Exception e)
			{
				runOnUiThread(() -> post.setText("No picture"));
			}
		}).start();
	}
}
