/*
 * Sets the controller's closed flag under its monitor, then runs onClosed after releasing the
 * lock.
 */
package app.core;

public final class Closer {
    public final Controller controller;

    public Closer(Controller controller){
        this.controller = controller;
    }

    public final void shutdown(){
        synchronized(controller){
            controller.closed = true;
        }
        controller.onClosed();
    }
}
