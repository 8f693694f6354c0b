// Stand-in for com.github.pwittchen:networkevents (not served): the bus NetworkEvents posts to.
package com.github.pwittchen.networkevents.library;

public interface BusWrapper {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
