package com.sl.ixdaza.engine.util;

/**
 * Each run only queues the next one; it repeats until removed from that handler.
 */
final class HeartbeatTask implements Runnable {

    @Override
    public final void run() {
        // reschedules itself on the service handler every three seconds
        MessageService.handler.postDelayed(this, 3000);
    }
}
