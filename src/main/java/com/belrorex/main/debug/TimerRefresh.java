/*
 * Runs Actions repeatedly on one shared java.util.Timer, keyed by a string ID. Each task is
 * scheduled with no delay at a fixed period. statusMap records whether an ID's task is running, so
 * that switchStatus can either stop it or restart a copy of it.
 */
package com.belrorex.main.debug;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.action.Action;

/**
 * Timed refresh action manager
 */
public class TimerRefresh {
	
	private static TimerRefresh timerRefresh = null;
	
	public synchronized static TimerRefresh getInstance() {
		if(null == timerRefresh) {
			timerRefresh = new TimerRefresh();
		}
		return timerRefresh;
	}
	
	private Timer timer;
	
	private TimerRefresh() {
		timer = new Timer();
		taMap = new HashMap<String, TimerAction>();
		statusMap = new HashMap<String, Boolean>();
	}
	
	private HashMap<String, TimerAction> taMap = null;
	private HashMap<String, Boolean> statusMap = null;
	
	/**
	 * Return false if the 'id' is null or empty
	 * 
	 * @param id
	 * @param interval
	 * @param repetition
	 * @param action
	 */
	public boolean addAndStartRefreshTask(String id, long interval, long repetition, Action action) {
		if(null == id || id.equals("")) {
			return false;
		}
		TimerAction ta = new TimerAction(repetition, interval, action);
		// A task already running under this id is stopped, as it is replaced.
		TimerAction previous = taMap.put(id, ta);
		if (null != previous) {
			previous.cancel();
		}
		statusMap.put(id, true);
		timer.schedule(ta, 0, interval);
		return true;
	}
	
	/**
	 * Return false if the 'id' don't match a timed refresh task
	 * 
	 * @param id
	 */
	public boolean removeAndSopRefreshTask(String id) {
		TimerAction ta = taMap.get(id);
		// The ID is marked stopped even when no task is registered for it.
		statusMap.put(id, false); 
		if(null == ta) {
			return false;
		}
		ta.cancel();
		return true;
	}
	
	
	public void switchStatus(String id) {
		TimerAction ta = taMap.get(id);
		if(null == ta) {
			return;
		}
		if(statusMap.get(id)) {
			ta.cancel();
			statusMap.put(id, false);
		} else {
			// A cancelled TimerTask cannot be scheduled again, so a copy carrying the remaining
			// repetition count is made instead.
			ta = new TimerAction(ta);
			taMap.put(id, ta);
			timer.schedule(ta, 0, ta.getInterval());
			statusMap.put(id, true);
		}
	}
	
	class TimerAction extends TimerTask {
		
		long interval;
		long repetition;
		Action action;
		
		public TimerAction(long repetition, long interval, Action action) {
			this.repetition = repetition;
			this.interval = interval;
			this.action = action;
		}
		
		public TimerAction(TimerAction ta) {
			this.repetition = ta.repetition;
			this.interval = ta.interval;
			this.action = ta.action;
		}
		
		public long getInterval() {
			return interval;
		}

		@Override
		public void run() {
			// a repetition of -1 means the action repeats endlessly
			if(repetition <= 0 && repetition != -1) {
				this.cancel();
				return;
			}
			action.run();
			if(repetition > 0) {
				repetition--;
			}
		}
	}

}
