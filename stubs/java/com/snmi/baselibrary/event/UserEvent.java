// Stand-in for com.snmi.baselibrary.event.UserEvent (the maker's base library): the Guava bus that carries the
// User at sign-in and "loginOut" at sign-out.
package com.snmi.baselibrary.event;

import com.google.common.eventbus.EventBus;

public class UserEvent {

    public static final EventBus INFO = new EventBus();
}
