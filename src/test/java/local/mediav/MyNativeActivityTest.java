package local.mediav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyNativeActivityTest {

	@Test
	public void startsWithTheEngineAndStops() {
		final ActivityController<MyNativeActivity> controller =
			Robolectric.buildActivity(MyNativeActivity.class).create().start().resume();
		final MyNativeActivity activity = controller.get();

		assertSame(activity.getAssets(), MyNativeActivity.GetAssetManager());
		controller.pause().stop().destroy();
		assertNull(MyNativeActivity.GetAssetManager());
	}
}
