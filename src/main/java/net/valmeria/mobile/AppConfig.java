/*
 * Fixes the service environment used by the app to LIVE.
 */
package net.valmeria.mobile;

import net.valmeria.common.ServiceEnvironment;

public final class AppConfig {
		public static final ServiceEnvironment environment = ServiceEnvironment.LIVE;
}
