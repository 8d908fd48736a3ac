/*
 * Builds a file-picking dialog around a ListView whose adapter, Lister, keeps two parallel lists:
 * keys, which say what kind of row each one is, and files, the File behind it. Lister.open refills
 * both lists for one folder and refreshes the list. A tap on a folder row calls open again, while
 * a tap on a file row closes the dialog and reports the file's absolute path. Each showing of the
 * dialog starts over in external storage.
 */
package cydavio.myOpenFile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cydavio.WondrousDoorHidenGaap.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

/**
 * A dialog that browses one folder at a time, from external storage on, and hands the tapped
 * file's full path to the callback under "path". Rows: "/" (root), ".." (parent), the folders,
 * then the files ending with one of the ";"-separated suffixes, each group sorted by name.
 */
public class openFileDialog {

	public static Dialog createDialog(int id, Context context, String title,
			final CallbackBundle callback, String suffix, Map<String, Integer> images) {
		final Lister lister = new Lister(context, suffix, images);
		ListView lv = new ListView(context);
		lv.setAdapter(lister);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(lv).create();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				// keys and files are always filled together by add, so one position indexes the
				// same row in both lists.
				String key = lister.keys.get(position);
				File f = lister.files.get(position);
				// Folder rows are the ones keyed "/", ".." or "."; every other key is a file
				// extension, including "" for a name with no dot.
				if (key.equals("/") || key.equals("..") || key.equals(".")) {
					lister.open(f); // 进入目录
				} else {
					dialog.dismiss();
					Bundle bundle = new Bundle();
					bundle.putString("path", f.getAbsolutePath());
					callback.callback(bundle);
				}
			}
		});
		// showDialog reuses the dialog, so each showing starts again from external storage
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				lister.open(Environment.getExternalStorageDirectory());
			}
		});
		// Filling the list here as well gives the dialog rows before its first showing.
		lister.open(Environment.getExternalStorageDirectory());
		return dialog;
	}

	static class Lister extends BaseAdapter {
		private Context context;
		private ArrayList<String> exts = new ArrayList<String>();
		private Map<String, Integer> images;
		ArrayList<String> keys = new ArrayList<String>(); // "/", "..", "." or the file's extension
		ArrayList<File> files = new ArrayList<File>();

		Lister(Context context, String suffix, Map<String, Integer> images) {
			this.context = context;
			this.images = images;
			for (String s : suffix.split(";")) {
				// Empty pieces are skipped, so a suffix of "" or ";;" leaves exts empty, and open
				// then lists every file.
				if (!s.trim().equals("")) exts.add(s.trim().toLowerCase(Locale.US));
			}
		}

		void open(File d) {
			File dir = d.getAbsoluteFile();
			keys.clear();
			files.clear();
			add("/", new File("/"));
			File up = dir.getParentFile();
			// At the root getParentFile is null, so ".." points back to the same folder and
			// tapping it just reloads that folder.
			add("..", up == null ? dir : up);
			File[] all = dir.listFiles();
			// listFiles gives null when the folder cannot be listed; the empty array then leaves
			// only the "/" and ".." rows.
			if (all == null) all = new File[0];
			Arrays.sort(all, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (File f : all) {
				if (f.isDirectory()) add(".", f);
			}
			for (File f : all) {
				String name = f.getName().toLowerCase(Locale.US);
				boolean ok = exts.isEmpty();
				for (String e : exts) {
					// This is a plain endsWith on the lower-cased name, so a suffix of "txt" or
					// ".txt" both match "notes.TXT".
					if (name.endsWith(e)) ok = true;
				}
				if (ok && !f.isDirectory()) {
					int dot = name.lastIndexOf('.');
					// The key is the text after the last dot, e.g. "a.tar.gz" gives "gz", and
					// getView uses it to pick the row's icon.
					add(dot < 0 ? "" : name.substring(dot + 1), f);
				}
			}
			notifyDataSetChanged();
		}

		private void add(String key, File f) {
			keys.add(key);
			files.add(f);
		}

		@Override
		public int getCount() {
			return keys.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.filedialogitem, parent, false);
			}
			String key = keys.get(position);
			File f = files.get(position);
			// A key missing from images falls back to the "" entry; with neither, the image is
			// cleared so a recycled row keeps no old icon.
			Integer img = images.containsKey(key) ? images.get(key) : images.get("");
			ImageView iv = (ImageView) view.findViewById(R.id.filedialogitem_img);
			if (img != null) iv.setImageResource(img); else iv.setImageDrawable(null);
			boolean named = key.equals("/") || key.equals("..");
			((TextView) view.findViewById(R.id.filedialogitem_name)).setText(named ? key : f.getName());
			((TextView) view.findViewById(R.id.filedialogitem_path)).setText(f.getAbsolutePath());
			return view;
		}
	}
}
