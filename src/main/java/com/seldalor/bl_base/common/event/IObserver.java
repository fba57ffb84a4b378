/*
 * Callback through which a registered observer receives each EventMessage.
 */
package com.seldalor.bl_base.common.event;

public interface IObserver {

    public void update(EventMessage message);

}
