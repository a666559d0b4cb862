package net.taltaro.helper;

import java.util.HashMap;

/**
 * @brief data store holding values and their info objects by id.
 *
 */
public class DataStore
{
    private static final String logTag = DataStore.class.getSimpleName();
    //id,object
    private HashMap values = new HashMap();
    //id,info objects
    private HashMap infos = new HashMap();

    /**
     * Both maps start empty and have no type parameters, so entries are not type-checked.
     */
    public DataStore()
    {
    }
}
