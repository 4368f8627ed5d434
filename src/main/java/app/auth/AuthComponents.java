/*
 * Rebuilds a registrar's component list so that each component with a name is copied with a
 * PayTypeSelectionHandler factory, built from that name, the original component and the constant
 * 11. Components without a name pass through unchanged. The class also serves as a login-page
 * listener that logs the page's JSON unless the key equals one fixed string.
 */
package app.auth;

import apkmanager.stringen.v1.StringUnscrambler;

import app.component.ComponentInfo;

import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.google.firebase.components.ComponentRegistrar;
import com.netease.nis.basesdk.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AuthComponents implements GenLoginPageInListener{
	/**
	 * Copies the registrar's components, giving each named one a wrapping factory.
	 */
	public List wrapComponents(final ComponentRegistrar registrar) {
		ArrayList list = new ArrayList<>();
		for (ComponentInfo component : (List<ComponentInfo>) registrar.getComponents()) {
			String name = component.name;
			// A null name skips wrapping, and the component is added as it was.
			if (name != null) {
				com.google.firebase.messaging.PayTypeSelectionHandler factory = new com.google.firebase.messaging.PayTypeSelectionHandler(
						name,
						component,
						11);
				// The copy keeps the provided types, dependencies, instantiation, type and
				// published events, so only the factory differs from the original.
				component =
						new ComponentInfo(
								name,
								component.providedTypes,
								component.dependencies,
								component.instantiation,
								component.type, factory,
								component.publishedEvents);
			}
			list.add(component);
		}
		return list;
	}

	@Override
	public void onLoginPageInComplete(String keyStr, JSONObject jsonObject) {
		// A matching key ends the callback with nothing logged. A null jsonObject still logs the
		// fixed string with an empty suffix.
		if (StringUnscrambler.unscramble("").intern().equals(keyStr)) {
			return;
		}
		Logger.d(StringUnscrambler.unscramble("").intern() + (jsonObject == null ? "" : jsonObject.toString()));
	}
	public static AuthComponents instance;
	public static AuthComponents altInstance;
}
