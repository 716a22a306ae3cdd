/*
 * Stand-in for libgame.so, the game's C++ side and renderer (not in this repository), written as
 * a Robolectric shadow of fygame: System.loadLibrary("game") is a no-op under Robolectric and
 * fygame's native methods reach this class. It answers the cache folders (under the app's own
 * storage) and the download addresses (from the system properties game.fullUrl and game.webUrl);
 * every other call that reaches the game is recorded in order and printed.
 */
package libgame;

import com.fy.game.fygame;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(fygame.class)
public class ShadowFygame extends ShadowActivity {
	/** What the game received, one line a call, in order. */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private static void reach(String call, Object... args) {
		StringBuilder line = new StringBuilder(call).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i > 0 ? ", " : "").append(args[i] instanceof byte[]
					? ((byte[]) args[i]).length + " bytes" : String.valueOf(args[i]));
		}
		line.append(')');
		received.add(line.toString());
		System.out.println("game <- " + line);
	}

	private static String folder(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath();
	}

	@Implementation
	protected static String getAppCache() {
		return folder("appcache");
	}

	@Implementation
	protected static String getPicCache() {
		return folder("piccache") + "/";
	}

	@Implementation
	protected static String getThirdCache() {
		return folder("thirdcache");
	}

	@Implementation
	protected static String getFyCache() {
		return folder("fycache");
	}

	@Implementation
	protected static String getFullUrl() {
		return System.getProperty("game.fullUrl", "");
	}

	@Implementation
	protected static String getWebUrl() {
		return System.getProperty("game.webUrl", "");
	}

	@Implementation
	protected static void setIcon(byte[] data, int width, int height) {
		reach("setIcon", data, width, height);
	}

	@Implementation
	protected static void checkSDCard(boolean flag) {
		reach("checkSDCard", flag);
	}

	@Implementation
	protected static void shareToThirdPart(String data) {
		reach("shareToThirdPart", data);
	}

	@Implementation
	protected static void sendWeiXinPayResult(int result) {
		reach("sendWeiXinPayResult", result);
	}

	@Implementation
	protected static void sendAliOrderResult(int result) {
		reach("sendAliOrderResult", result);
	}

	@Implementation
	protected static void sendNotification(int val, int result) {
		reach("sendNotification", val, result);
	}

	@Implementation
	protected static void checkNetState(int netType) {
		reach("checkNetState", netType);
	}

	@Implementation
	protected static void sendSmsMMOrderResult(int result) {
		reach("sendSmsMMOrderResult", result);
	}

	@Implementation
	protected static void qqLoginResult(String token) {
		reach("qqLoginResult", token);
	}

	@Implementation
	protected static void weixinLoginResult(String code) {
		reach("weixinLoginResult", code);
	}

	@Implementation
	protected static void sendUnionOrderResult(String data) {
		reach("sendUnionOrderResult", data);
	}

	@Implementation
	protected static void sendDxPayFinish(int result) {
		reach("sendDxPayFinish", result);
	}
}
