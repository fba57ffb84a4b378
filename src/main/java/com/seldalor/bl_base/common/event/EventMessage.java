/*
 * Carries an event label, what, and an optional payload, obj, which the one-argument constructor
 * leaves null.
 */
package com.seldalor.bl_base.common.event;

public class EventMessage {
    public Object obj;
    /**
     * 观察者可以根据 what 进行条件判断做相应的处理
     * */
    public String what;

    public EventMessage(String what,Object obj) {
        this.what = what;
        this.obj = obj;
    }
    public EventMessage(String what) {
        this(what,null);
    }

}
