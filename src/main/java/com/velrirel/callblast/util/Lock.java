package com.velrirel.callblast.util;

/*
 * Lock class which is having implementation of pause and resume the thread also
 * */

public class Lock{
	private boolean isLocked = false;
	private boolean isPause=false;
	private boolean isFirst = false;
	private boolean isFinished = false;

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public boolean isFirst() {
		return isFirst;
	}
	
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/*it locks the thread when called*/
	public synchronized void lock() throws InterruptedException{
		// Looping guards against spurious wakeups and against another thread taking the lock
		// first.
		while (isLocked){
			wait();
		}
		isLocked = true;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/*waits for the given time or until notified*/
	public synchronized void pause(long millis) throws InterruptedException{
		wait(millis);
	}

	/*it pauses the running thread*/
	public synchronized void pause() throws InterruptedException{
		isPause=true;
		// Waits until resume clears the flag; a resume before this call sets the flag is lost,
		// because pause sets it to true again.
		while (isPause){
			wait();
		}
	}

	/*resumes the thread when it gets ready*/
	public synchronized void resume() throws InterruptedException{
		isPause=false;
		notifyAll();
	}

	/*resumes the thread when it gets ready with wait*/
	public synchronized void resumeWithWait() throws InterruptedException{
		// Waits up to 10 seconds, or less if notified, before clearing the pause.
		wait(10000);
		isPause=false;
		notifyAll();
	}

	/*it unlocks the thread when unlocks*/
	public synchronized void unlock(){
		isLocked = false;
		// Wakes every waiting thread, whether it waits in lock or in pause; each checks its own
		// condition again.
		notifyAll();
	}
}
