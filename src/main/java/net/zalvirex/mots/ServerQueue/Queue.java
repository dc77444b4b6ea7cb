package net.zalvirex.mots.ServerQueue;

import java.util.ArrayList;
import java.util.function.Consumer;

public class Queue {
	
	public static class Task {
		public Task(int ticksToWait, Consumer<Integer> task)
		{
			this.tickStart = ticksToWait;
			this.consumer = task;
			this.initialTick = ticksToWait;
		}
		
		private int initialTick = 0;
		private int tickStart = 0;
		private int currentTick = 0;
		private Consumer<Integer> consumer;
	
		public void markForRemoval()
		{
			this.markForRemoval = true;
		}
		private boolean markForRemoval = false;
		public void onTickExecute() {
			this.currentTick++;
			// Fires on the (ticksToWait + 1)th call: with ticksToWait 3, ticks 1-3 wait and tick 4
			// runs. Zero or negative runs on the first tick.
			if(this.currentTick > this.tickStart)
			{
				this.markForRemoval();
				// Failures inside the task are ignored so the queue keeps running
				try {
					// Receives the original delay, not the current tick count.
					consumer.accept(initialTick);
				} catch(Exception e) {}
			}
		};
	}
	
	public ArrayList<Task> tasks = new ArrayList<Task>();
	
	public void onTick()
	{
		// Runs over a copy, so a consumer may add tasks; those wait for the next tick.
		for(Task task : new ArrayList<>(tasks))
	    {
	        task.onTickExecute();
	        
	        if(task.markForRemoval)
	        {
	        	tasks.remove(task);
	        }
	    }
		
	}
}
