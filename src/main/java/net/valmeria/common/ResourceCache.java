package net.valmeria.common;

import net.valmeria.mobile.ApplicationHost;

public class ResourceCache {
	public ResourceCache(ApplicationHost app) {
	}
	public void reload() {
	}
}
