package net.valmeria.mobile.dataobjects;

import lib.json.core.JsonException;

/**
 * One deferred field copy. load may throw JsonException, and callers must handle it.
 */
interface FieldLoader {
    public void load() throws JsonException;
}
