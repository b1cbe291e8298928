/*
 * Sets up the home screen and copies the bundled question database into place before any quiz can
 * read it. Each topic tap then starts its own quiz activity. The two public static table names are
 * shared state: they must name tables that exist inside that database.
 */
package com.elnovio.upsc_cpf_ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Home screen. Names the question tables that Test and Test2 read, puts Aptitude_Questions.db from
 * the assets into the database folder when it isn't there yet, and opens a quiz per topic.
 */
public class ApiHome extends Activity {

	public static String tablename1="Percentage";
	public static String tablename2="Time_and_Work";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.api_home);

		File db=getDatabasePath("Aptitude_Questions.db");
		// The copy runs only when the file is missing, so a changed asset never replaces a
		// database already on the device.
		if(!db.exists()){
			// Files.copy does not create folders, so the database folder must exist first.
			db.getParentFile().mkdirs();
			try(InputStream in=getAssets().open("Aptitude_Questions.db")){
				Files.copy(in, db.toPath());
			}catch(IOException e){
				// A failed copy is rethrown unchecked, so onCreate fails instead of going on
				// without the file.
				throw new RuntimeException(e);
			}
		}
	}

	public void test(View view){
		startActivity(new Intent(this, Test.class));
	}

	public void test2(View view){
		startActivity(new Intent(this, Test2.class));
	}
}
