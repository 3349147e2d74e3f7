package com.melbefen.littlethree;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as Android would: the loading screen with its picture, then the menu once
 * ActivityInitThread has built it. Writes both screens to target/loading.png and target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void launchShowsLoadingThenMenu() throws Exception {
		ActivityController<LittleThreeActivity> controller = Robolectric.buildActivity(LittleThreeActivity.class).create();
		LittleThreeActivity activity = controller.get();
		Host.surface(activity);
		assertSame(activity.loadingScreen, Host.shown);
		Host.waitFor(() -> activity.menuScreen != null);
		Host.capture("target/loading.png");
		// A surface made anew, as when the app comes back, is drawn again.
		Host.stop();
		Host.pause(100);
		HostSurface.screen.eraseColor(0);
		Host.surface(activity);
		Host.waitFor(() -> HostSurface.screen.getPixel(ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2) != 0);
		controller.start().resume().visible();
		Host.idle(activity);
		assertSame(activity.menuScreen, Host.shown);
		Host.capture("target/menu.png");
	}
}
