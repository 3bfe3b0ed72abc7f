// Stand-in for the AmbilWarna colour picker dialog: an AlertDialog built in code with a colour preview and red, green and blue sliders.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final View preview;
	private final SeekBar red;
	private final SeekBar green;
	private final SeekBar blue;

	public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
		preview = new View(context);
		preview.setMinimumHeight(96);
		red = newSeekBar(context, Color.red(color));
		green = newSeekBar(context, Color.green(color));
		blue = newSeekBar(context, Color.blue(color));
		updatePreview();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
		layout.addView(red);
		layout.addView(green);
		layout.addView(blue);

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton("OK", (d, which) -> listener.onOk(this, chosenColor()))
				.setNegativeButton("Cancel", (d, which) -> listener.onCancel(this))
				.setOnCancelListener(d -> listener.onCancel(this))
				.create();
	}

	/** Shows the dialog. */
	public void c() {
		dialog.show();
	}

	private SeekBar newSeekBar(Context context, int value) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(255);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				updatePreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return bar;
	}

	private int chosenColor() {
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}

	private void updatePreview() {
		preview.setBackgroundColor(chosenColor());
	}
}
