package com.melrerel.carsoundsFree;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its Android host, and prints the main screen: each tab with
 * its page's rows, then the text of each dialog on top. Surefire runs it only when it is named:
 * mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		for (int i = 0; i < 3; i++) {
			StringBuilder screen = new StringBuilder();
			for (String row : AppHost.rows(AppHost.page(main, i))) {
				screen.append("\n    ").append(row);
			}
			System.out.println("[" + AppHost.tabs(main).getCurrentTabTag() + "]" + screen);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				StringBuilder text = new StringBuilder("\n-- dialog --");
				texts(dialog.getWindow().getDecorView(), text);
				System.out.println(text);
			}
		}
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
				texts(((ViewGroup) view).getChildAt(c), out);
			}
		}
	}
}
