/*
 * Runs network requests for a session manager one at a time. Callers queue SMState entries
 * (callback, task type, parameters) with addState. A single background AsyncTask on a one-thread
 * executor takes each entry, calls the session-manager method that matches its task type, and
 * waits a bounded time for the result. init must supply the session manager before the worker
 * takes states, and start replaces any earlier worker. Per-task-type error counts are kept here
 * for callers to raise, reset and read.
 */
package me.actv8.core.impl;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.SessionInterface.CatchImpressionCallBack;
import module.session.SessionInterface.CatchItemCallback;
import module.session.SessionInterface.GetServerPathStatusCallback;
import module.session.SessionInterface.GetWalletCallback;
import module.session.SessionInterface.LoginStatusCallback;
import module.session.SessionInterface.NetworkRequestParam;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.SessionInterface.NetworkStatusCallback;
import module.session.SessionInterface.NetworkTaskType;
import module.session.SessionInterface.NewUserStatusCallback;
import module.session.SessionInterface.RegistrationStatusCallback;
import module.session.SessionInterface.RequestFromServerCallBack;
import module.session.SessionInterface.SaveToWalletCallback;
import module.session.impl.SessionManager.NetworkAsyncTask;

final class SMCore {
	private SessionInterface<?> sessionManager;//the sessionManager we want to drive in this core

	//==================================================================================================================
    //	Logger
    //==================================================================================================================
	private static final String TAG = SMCore.class.getSimpleName();
	/**
	 * Builds a log tag from the class name, a separator from StringCipher and the line number of
	 * stack frame 3, so every call walks the current thread's stack.
	 */
	private static String TAG() { return TAG + StringCipher.getProfile("") + Thread.currentThread().getStackTrace()[3].getLineNumber(); }
	
	//==================================================================================================================
    //	Main Variable
    //==================================================================================================================
	private LinkedBlockingQueue<SMState> taskList;
    /**
     * One queued request. The listener must be the callback type that matches taskType, because
     * the worker casts it. A mismatch throws ClassCastException, which the worker logs before
     * moving to the next state.
     */
    protected static class SMState{
        private NetworkStatusCallback listener;
        private NetworkTaskType taskType;
        private NetworkRequestParam param;

        public SMState(NetworkStatusCallback listener,
			NetworkTaskType taskType,
			NetworkRequestParam param) {
			this.listener = listener;
			this.taskType = taskType;
			this.param = param;
        }


    }

	private SMWorkerTask mainTask = null;
	/**
	 * An absent key reads as zero. The map has no locking, so callers should update it from one
	 * thread.
	 */
	private HashMap<NetworkTaskType, Integer> errorCount;

	protected SMCore(){
	    CLog.i(TAG(), StringCipher.getProfile(""));
        taskList = new LinkedBlockingQueue<SMState>();
		errorCount = new HashMap<NetworkTaskType, Integer>();
    }

	/**
	 * The first error for a type stores 1 and each later one adds 1, so two calls leave 2.
	 */
	protected void increaseErrorCount( NetworkTaskType task ){
		if ( errorCount.containsKey( task ) ){
			Integer value = errorCount.get( task );
			errorCount.put( task, value + 1 );
		}else{
			CLog.v(TAG(),StringCipher.getProfile("") + task.name());
			errorCount.put( task, 1 );
		}
	}

	/**
	 * Stores 0 instead of removing the key; getErrorCount returns 0 in both cases.
	 */
	protected void resetErrorCount( NetworkTaskType task ){
		errorCount.put(task, 0);
	}

	protected int getErrorCount( NetworkTaskType task ){
		Integer value = 0;
		if ( errorCount.containsKey( task ) ){
			value = errorCount.get( task );
		}
		return value;
	}

    /**
     * The worker reads this field for every state it takes, and a null session manager makes the
     * worker leave its loop.
     */
    protected void init( SessionInterface<?> sessionManager ){
		this.sessionManager = sessionManager;
    }

    protected void shutdown(){
        stop();
    }

    //==================================================================================================================
    //	Threading
    //==================================================================================================================
	private static Executor taskExecutor = Executors.newFixedThreadPool(1);

    /**
     * Calls stop first so this instance holds at most one worker. Because the executor has one
     * thread, the new worker only starts once the old one has left its loop.
     */
    protected void start(){
		stop();
        mainTask = new SMWorkerTask();
        mainTask.executeOnExecutor( taskExecutor );
    }

	protected void stop(){
		if ( mainTask != null ){
			// cancel(false) does not interrupt the thread. A worker blocked in take() only sees
			// the cancellation after its next state arrives.
			mainTask.cancel(false);
		}
		mainTask = null;
	}

    /**
     * offer on an unbounded LinkedBlockingQueue does not block, so callers return at once.
     */
    protected synchronized void addState( SMState state ){
        // Non-blocking insert
		taskList.offer( state );
    }

    //==================================================================================================================
    //	Worker Task
    //==================================================================================================================
    protected static int smTaskCounter = 0;
    private class SMWorkerTask extends AsyncTask<SMState, Integer, Void>{
		String myName;
        @Override
        protected Void doInBackground(SMState... params) {
			// smTaskCounter is static, so worker names keep counting across every SMCore instance.
			myName = getClass().getSimpleName() + StringCipher.getProfile("") + smTaskCounter;
            Thread.currentThread().setName(myName);
            ++smTaskCounter;
            while(!this.isCancelled()){
                NetworkAsyncTask aTask = null;
                try {
					if (taskList != null) {
						// Blocks the worker thread until a state is queued.
						SMState state = taskList.take();
						if ( state != null && state.listener != null ){
							if ( sessionManager != null ){	
								switch(state.taskType){
									case CATCHTASK:
										aTask = (NetworkAsyncTask) sessionManager.getCatchItem((CatchItemCallback)state.listener, state.param);
										break;
									case GETWALLETTASK:
										aTask = (NetworkAsyncTask) sessionManager.getWallet((GetWalletCallback)state.listener, state.param);
										break;
									case LOGINTASK:
										aTask = (NetworkAsyncTask) sessionManager.login((LoginStatusCallback)state.listener, state.param);
										break;
									case NEWUSERTASK:
										aTask = (NetworkAsyncTask) sessionManager.newUser((NewUserStatusCallback)state.listener);
										break;
									case REGISTERTASK:
										aTask = (NetworkAsyncTask) sessionManager.registration((RegistrationStatusCallback)state.listener, state.param);
										break;
                                    case SAVETOWALLETTASK:
                                        aTask = (NetworkAsyncTask) sessionManager.saveToWallet((SaveToWalletCallback)state.listener, state.param);
										break;
									case CATCHIMPRESSION:
										aTask = (NetworkAsyncTask) sessionManager.catchImpression((CatchImpressionCallBack)state.listener, state.param);
										break;
									case REQUESTFROMSERVER:
										long now = System.currentTimeMillis();
										// Requests closer than 2000 ms to the last dispatched one
										// are dropped without calling the session manager or the
										// listener. With requests at 0, 1500 and 2500 ms, the
										// first and third run and the second is discarded.
										if(now - lastRequestFromServer > 2000) {//at most one request from server every 2 seconds
                                        	lastRequestFromServer = now;
                                            aTask = (NetworkAsyncTask) sessionManager.requestFromServer((RequestFromServerCallBack)state.listener);
                                        }
                                        break;
                                    case APPLOAD:
                                        aTask = (NetworkAsyncTask) sessionManager.getServerPath( (GetServerPathStatusCallback)state.listener, state.param );
										break;
								}
								if ( aTask != null ){
									NetworkRequestStatus resStatus;
									try {
										// Waits at most one second. On timeout the task keeps
										// running while the worker logs and moves on. An
										// ExecutionException reaches the outer catch.
										resStatus = aTask.get(1000, TimeUnit.MILLISECONDS); 
										CLog.v(TAG(),state.taskType.toString() + StringCipher.getProfile("") + resStatus.getErrorCode().errorCode);
									} catch (TimeoutException e) {
                                        CLog.e(StringCipher.getProfile(""), Log.getStackTraceString(e));
                                    }
								}
								// Reached for every processed state, including dropped requests
								// and unmatched task types where aTask stays null.
								continue;
							}
						}else{
							// A null state or null listener cancels the worker, and the break
							// below then ends it.
							this.cancel(false);
						}
					}
                } catch (InterruptedException e) {
                    CLog.e(StringCipher.getProfile(""), Log.getStackTraceString(e));
                    continue;
                } catch (ExecutionException e) {
                    CLog.e(StringCipher.getProfile(""), Log.getStackTraceString(e));
                    continue;
                } catch (Exception e) {
                    CLog.e(StringCipher.getProfile(""), Log.getStackTraceString(e));
                    continue;
                }
                // no queue, no session manager or an empty state ends the worker
                break;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

	/**
	 * Time in milliseconds of the last dispatched REQUESTFROMSERVER. Starting at 0, the first such
	 * request always passes the 2000 ms check.
	 */
	protected long lastRequestFromServer = 0;
}
