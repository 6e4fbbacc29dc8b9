package app.checkers.game2;

import app.util.Clock;
import app.util.Threads;

public class RequestThrottle {
	
	public Clock lastTick = null;
	public int depth = 4;
	
	// sleeps until at least one second has passed since the last tick
	public void throttle() {
		// Without a lastTick, the call always waits the full 1000 ms. This method never updates
		// lastTick.
		int wait = 1000;

		if(this.lastTick != null) {
			long duration = Clock.now().millis() - this.lastTick.millis();
			if(duration >= 1000) {
				return;
			}
			wait -= (int)duration;
		}
		
		Threads.sleep(wait);
	}
	
}
