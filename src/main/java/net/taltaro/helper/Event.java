package net.taltaro.helper;

/**
 * @brief A generic Event class that is used in communication between subject
 * and ViewController
 */
public class Event {

    private Object value;
    private boolean handled;

    /**
     * Wraps any object, including null. getValue returns it as given.
     */
    public Event(Object obj)
    {
        value = obj;
    }

    public Object getValue()
    {
        return value;
    }

    public boolean isHandled()
    {
        return handled;
    }
}
