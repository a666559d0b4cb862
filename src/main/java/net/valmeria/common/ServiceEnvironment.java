/*
 * Declares only LIVE, so code switching over it has just that one case.
 */
package net.valmeria.common;

/**
 * The service environments the app can be built against.
 */
public enum ServiceEnvironment {
	LIVE;
}
