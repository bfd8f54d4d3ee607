package com.velrirel.callblast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Hands the shared text and the picture saved as ScreenShot.png to the Facebook app, which signs
 * in and posts; without that app it says so.
 */
public class PostOnFacebook extends Activity {

	public static final String SCHEDULE_SHARING = "SCHEDULE_SHARING";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File picture = new File(Environment.getExternalStorageDirectory(), "ScreenShot.png");
		Intent post = new Intent(Intent.ACTION_SEND);
		post.setPackage("com.facebook.katana");
		post.setType("image/png");
		post.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(SCHEDULE_SHARING));
		post.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		// The handler is looked up first so that startActivity cannot throw when the Facebook app
		// is missing.
		if (getPackageManager().resolveActivity(post, 0) != null) {
			startActivity(post);
		} else {
			Toast.makeText(this, "Facebook app is not installed.", Toast.LENGTH_LONG).show();
		}
		// The activity finishes either way, because it only hands the post on and shows nothing of
		// its own.
		finish();
	}
}
