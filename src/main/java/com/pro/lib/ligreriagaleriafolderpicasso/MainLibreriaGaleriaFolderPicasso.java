/*
 * Lists the regular files of a public pictures subfolder once, in onCreate, and sorts them. It
 * then shows either a three-column grid of square cells or a no-pictures message. The nested
 * adapter serves the sorted list by position, lets Picasso load each file scaled and cropped to
 * the cell side, and reuses recycled ImageViews. The list is not refreshed while the screen stays
 * open.
 */
package com.pro.lib.ligreriagaleriafolderpicasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Saved pictures: every file in Pictures/<carpeta_fotos> in a grid loaded with Picasso; an empty
 * or missing folder says there are no pictures.
 */
public class MainLibreriaGaleriaFolderPicasso extends Activity {

	private static final int COLUMNAS = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_libreria_galeria_folder_picasso);
		File carpeta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getString(StringResourceIds.carpeta_fotos));
		List<File> fotos = new ArrayList<File>();
		// listFiles returns null when the folder is missing or cannot be read, and that case is
		// handled like an empty folder.
		File[] ficheros = carpeta.listFiles();
		if (ficheros != null) {
			for (File f : ficheros) {
				// Subfolders are skipped, but files of any type are kept, not only images.
				if (f.isFile()) {
					fotos.add(f);
				}
			}
		}
		// Files sort by pathname, so saveBitmap's timestamped names sort oldest first, while
		// IMG_10 would come before IMG_2.
		Collections.sort(fotos);
		GridView grid = (GridView) findViewById(R.id.grid_fotos);
		TextView vacia = (TextView) findViewById(R.id.texto_galeria_vacia);
		if (fotos.isEmpty()) {
			grid.setVisibility(View.GONE);
			vacia.setText(getString(StringResourceIds.texto_no_hay_favoritos));
			vacia.setVisibility(View.VISIBLE);
		} else {
			vacia.setVisibility(View.GONE);
			grid.setNumColumns(COLUMNAS);
			// The cell side is a third of the screen width, so a 1080-pixel screen gives 360-pixel
			// cells; max(1, ...) keeps it positive for resize.
			int lado = getResources().getDisplayMetrics().widthPixels / COLUMNAS;
			grid.setAdapter(new FotosAdapter(this, fotos, Math.max(1, lado)));
			grid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Only finishes and sets no result, so the caller receives RESULT_CANCELED.
		finish();
	}

	private static class FotosAdapter extends BaseAdapter {
		private final Context context;
		private final List<File> fotos;
		private final int lado;

		FotosAdapter(Context context, List<File> fotos, int lado) {
			this.context = context;
			this.fotos = fotos;
			this.lado = lado;
		}

		@Override
		public int getCount() {
			return fotos.size();
		}

		@Override
		public Object getItem(int position) {
			return fotos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is an ImageView; otherwise a new one gets the
			// square size and crop.
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
			if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(lado, lado));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// This runs for reused views too, so Picasso replaces any load still pending for the
			// cell's old position.
			Picasso.with(context).load(fotos.get(position)).resize(lado, lado).centerCrop().into(imageView);
			return imageView;
		}
	}
}
