package com.pro.lib.libreriawarp;

/**
 * Launcher: hands the library the counts of the art that ships.
 */
public class MainActivity extends PhotoMontageActivity {

	@Override
	public void configureArtCounts() {
		setClipartImageCounts(2, 2, 2, 2, 2, 2, 2, 2, 0, 0);
		imageCount = 2;
		frameImageCount = 2;
	}
}
