/*
 * A manual run rather than a check. It starts the app through AppTestBase and prints the local API
 * server's URL, the header text, the configured tab names with the tab widget's count, and the
 * labels on the home tab's button bar. It then draws the window's decor view into a bitmap and
 * writes it to target/start.png. NATIVE graphics mode makes drawing produce real pixels, and the
 * qualifiers fix the screen size the picture is taken at.
 */
package com.talrilix.eventsgi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host against the hotel API stand-in, prints what the screen
 * shows and saves a picture of it as target/start.png. Run with `mvn test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Hotel API stand-in: " + server.getUrl());
		ActivityTabHost host = startApp();

		System.out.println("Header: " + ((TextView) host.findViewById(R.id.Header)).getText());
		TabWidget tabs = host.getTabHost().getTabWidget();
		StringBuilder names = new StringBuilder();
		// Names come from the config while the count comes from the widget, so the two can be
		// compared in the output.
		for (L3Tab tab : app.getConfig().getTabs()) names.append(" [").append(tab.getName()).append("]");
		System.out.println("Tabs (" + tabs.getTabCount() + "):" + names);
		LinearLayout bar = (LinearLayout) host.getCurrentActivity().findViewById(R.id.MenuButtonBar);
		StringBuilder buttons = new StringBuilder();
		// Every child of the bar is cast to TextView, so a child of another type would throw here.
		for (int i = 0; i < bar.getChildCount(); i++) buttons.append(" [").append(((TextView) bar.getChildAt(i)).getText()).append("]");
		System.out.println("Home tab buttons:" + buttons);

		View root = host.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size from setup; a zero width or height would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
		// Stops the shared server started by AppTestBase.
		server.stop();
	}
}
