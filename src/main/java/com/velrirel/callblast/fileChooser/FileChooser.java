/*
 * Each fill rebuilds the files list and the adapter rows in the same order from one folder, so a
 * clicked position indexes files directly. A folder click refills in place, while a file click
 * writes the shared StatVar.file before starting the next screen and finishing this one. Listing
 * begins at, and never climbs above, the external storage root.
 */
package com.velrirel.callblast.fileChooser;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.velrirel.callblast.AddNewCamp;
import com.velrirel.callblast.R;
import com.velrirel.callblast.SelectNumbers;
import com.velrirel.callblast.staics.StatVar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Browses the folders of external storage, folders first; ".." goes up a folder. Picking a file
 * takes it as the campaign's CSV file and opens SelectNumbers to read it.
 */
public class FileChooser extends ListActivity {
	File root;
	ArrayList<File> files = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = Environment.getExternalStorageDirectory();
		fill(root);
	}

	private void fill(File dir) {
		setTitle(dir.getAbsolutePath());
		files.clear();
		File[] list = dir.listFiles();
		// listFiles gives null for a folder it cannot read; the list then holds only the parent
		// row, or nothing at all at the root.
		if (list != null) {
			// Folders sort before files, then names compare ignoring case, so folder "b" comes
			// before file "A.csv", and "a.csv" comes before "B.csv".
			Arrays.sort(list, new Comparator<File>() {
				public int compare(File a, File b) {
					if (a.isDirectory() != b.isDirectory())
						return a.isDirectory() ? -1 : 1;
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			files.addAll(Arrays.asList(list));
		}
		if (!dir.equals(root))
			files.add(0, dir.getParentFile());
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (File f : files) {
			HashMap<String, String> row = new HashMap<String, String>();
			// Only the parent inserted at index 0 equals dir.getParentFile(), so that row alone is
			// named "..".
			row.put("name", f.equals(dir.getParentFile()) ? ".." : f.getName());
			row.put("detail", f.isDirectory() ? "Folder" : "File Size: " + f.length());
			rows.add(row);
		}
		setListAdapter(new SimpleAdapter(this, rows, R.layout.file_view, new String[] { "name", "detail" },
				new int[] { R.id.TextView01, R.id.TextView02 }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			fill(f);
		} else {
			StatVar.file = f.getAbsolutePath();
			startActivity(new Intent(getApplicationContext(), SelectNumbers.class));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), AddNewCamp.class));
		finish();
	}
}
