package zaltatia.vtu.er;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import resultsite.ResultSite;

/** Starts the stand-in result site once, and waits for the app's background work. */
final class TestSupport {

	private TestSupport() {
	}

	static void startResultSite() throws IOException {
		try {
			// Port 80 because the app's URLs name no port; binding it may need extra rights.
			ResultSite.start(80, Path.of("stubs/results.txt"));
		} catch (BindException alreadyUp) {
			// started by an earlier test class in this JVM
		}
	}

	/** Runs the main looper until the condition holds: AsyncTasks work on real threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s, before giving up.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks again after the last round, so a slow condition fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}
}
